// The load-error dialog's buttons when online: dismiss it, or write to the app's support.
package wh

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ft.ftepaper.android.R

/** Kind 0 only closes the dialog; any other kind also leaves the screen. */
class DismissClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind != 0) (fragment as? ContentLoadingFragment)?.navigateBack()
    }
}

/** Opens the mail app on a message to support, titled with the app's name. */
class ContactUsClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val context = fragment.context ?: return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}

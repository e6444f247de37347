// The load-error dialog's buttons when online: dismiss it, or write to the app's support.
package wh

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ft.ftepaper.android.R
import app.catalog.ConfigFetcher
import app.inject.CurrentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Kind 0 only closes the dialog; any other kind also leaves the screen. */
class DismissClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind != 0) (fragment as? ContentLoadingFragment)?.navigateBack()
    }
}

/**
 * Opens the mail app on a message to support (the current service's support-email setting, read from
 * its configuration), titled with the app's name.
 */
class ContactUsClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val context = fragment.context ?: return
        Single.fromCallable { CurrentService.get()?.let { (ConfigFetcher(it).call() as Map<*, *>)["support-email"] } ?: "" }.onErrorReturnItem("")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { address ->
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
                    .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
            }
    }
}

// The load-error dialog's buttons when offline: close the screen, or open the network settings.
package fh

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.fragment.BaseFragment

/** Kind 1 also leaves the screen; kind 0 only closes the dialog. */
class CloseClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 1) (fragment as? BaseFragment)?.navigateBack()
    }
}

class SettingsClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.context?.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}

/*
 * Handles a dialog button click in one of two ways, chosen by actionKind. Kind 0 opens the
 * full-version install link from resources for a RegistrationClient. Any other kind confirms
 * through a HostFragment's view-model controller. target must match the kind, or the cast throws.
 */
package app.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ft.ftepaper.android.R
import or.HostFragment

/**
 * Dialog click listener shared by several dialogs; [actionKind] selects what a click does.
 */
class DialogActionClickListener(val target: Any, val actionKind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionKind) {
            0 -> {
                val client = target as RegistrationClient
                // Does nothing, not even the dismissal, while the activity is finishing.
                if (!client.activity.isFinishing) {
                    dialog.dismiss()
                    val navigation = client.navigation
                    val activity = client.activity
                    try {
                        var intent = Intent("android.intent.action.VIEW")
                            .setData(Uri.parse(navigation.context.getString(R.string.install_fullversion_link)))
                        // Fall back to a chooser when no app handles the link directly
                        if (intent.resolveActivity(navigation.context.packageManager) == null) {
                            intent = Intent.createChooser(intent, navigation.context.getString(R.string.install_fullversion))
                        }
                        activity.startActivity(intent)
                    } catch (e: Throwable) {
                        timber.log.Timber.e(e)
                    }
                }
            }
            else -> {
                val fragment = target as HostFragment
                val controller = fragment.getViewModel().controller
                // The controller is told first, and then the dialog is dismissed.
                controller.onDialogConfirmed()
                dialog.dismiss()
            }
        }
    }
}

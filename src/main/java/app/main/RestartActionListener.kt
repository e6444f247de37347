package app.main

import android.view.View

/**
 * The restart action of the in-app update snackbar: completes the downloaded update, which
 * restarts the app.
 */
class RestartActionListener(val controller: InAppUpdateController, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.appUpdateManager.completeUpdate()
    }
}

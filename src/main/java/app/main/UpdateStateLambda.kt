package app.main

/**
 * Continues the pending in-app update flow when fresh update info arrives.
 */
class UpdateStateLambda(val controller: InAppUpdateController) : (com.google.android.play.core.appupdate.AppUpdateInfo) -> Unit {
    override fun invoke(info: com.google.android.play.core.appupdate.AppUpdateInfo) {
        // Only the last flow type that was started is continued. Type 0 shows the restart prompt
        // when installStatus() is 11, and type 1 relaunches the type 1 flow when updateAvailability() is 3.
        when (controller.pendingUpdateType) {
            0 -> if (info.installStatus() == 11) {
                controller.showRestartSnackbar()
            }
            1 ->
                if (info.updateAvailability() == 3) {
                    InAppUpdateController.applyUpdate(controller, info, 1)
                }
        }
    }
}

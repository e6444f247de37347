package app.main

/**
 * Continues the pending in-app update flow when fresh update info arrives.
 */
class UpdateStateLambda(val controller: InAppUpdateController) : (bd.a_2) -> Unit {
    override fun invoke(info: bd.a_2) {
        // Only the last flow type that was started is continued. Type 0 shows the restart prompt
        // when info.b is 11, and type 1 relaunches the type 1 flow when info.a is 3.
        when (controller.pendingUpdateType) {
            0 -> if (info.b == 11) {
                controller.showRestartSnackbar()
            }
            1 ->
                if (info.a == 3) {
                    InAppUpdateController.applyUpdate(controller, info, 1)
                }
        }
    }
}

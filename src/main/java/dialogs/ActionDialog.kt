package dialogs

/** A dialog offering actions; its host hears which one closed it. */
object ActionDialog {
    interface DismissListener {
        fun onDismissed(result: Int)
    }
}

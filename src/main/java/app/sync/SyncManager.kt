// SyncManager: the library sync's callbacks: a sync ended with an error message, or ended well.
package app.sync

object SyncManager {

    interface Listener {
        fun onError(security: String?)

        fun onSuccess()
    }
}

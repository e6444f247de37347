package service

/**
 * Receives the non-empty text result of a completed task.
 */
interface ServiceCallback {
    fun onResult(result: String)
}

package dq.service

/**
 * Failed result carrying the exception that caused it.
 */
data class DqError(val exception: Exception) : DqResult() {
    /**
     * Prints as Error(...) instead of the data-class default DqError(...).
     */
    override fun toString(): String {
        return "Error(exception=$exception)"
    }
}

package publications.hub

/**
 * Logs failures.
 */
object ErrorLogger : (Throwable) -> Unit {
    /**
     * Logs errors.
     *
     * @param e The exception to log.
     */
    override fun invoke(e: Throwable) {
        // Every failure goes through the same call, whatever its type.
        timber.log.Timber.e(e)
    }
}

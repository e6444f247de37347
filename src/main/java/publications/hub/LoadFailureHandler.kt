package publications.hub

/**
 * Failure callback: logs the error, resets the busy state and starts again.
 */
class LoadFailureHandler(
    private val owner: SearchViewModel2,
    private val flag: Boolean,
) : (Throwable) -> Unit {
    /**
     * @param t The error that occurred.
     */
    override fun invoke(t: Throwable) {
        timber.log.Timber.e(t)
        // Book search is switched off and the busy state is cleared before start(flag) runs, so
        // the restart begins from a reset state.
        owner.bookSearchEnabled = false
        owner.searchBusy.setValue(false)
        owner.start(flag)
    }
}

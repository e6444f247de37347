/*
 * Whatever flag arrives, enables book search, marks the search busy, then starts SearchViewModel2
 * with the stored refresh flag.
 */
package publications.hub

class LoadStateUpdater(
    private val onStateChanged: SearchViewModel2,
    private val refresh: Boolean,
    ) : (Boolean?) -> Unit {

    override fun invoke(isActive: Boolean?) {
        onStateChanged.bookSearchEnabled = true
        onStateChanged.searchBusy.setValue(true)
        SearchViewModel2.start(onStateChanged, refresh)
    }

}

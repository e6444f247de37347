package publications.hub

import app.main.Resource

/**
 * Observer that publishes whether any of the search results is still loading.
 */
class ButtonEnabledUpdater(
    private val owner: SearchViewModel2,
) : (Any?) -> Unit {
    /**
     * Updates the loading state.
     *
     * @param unused Result (unused).
     */
    override fun invoke(unused: Any?) {
        // True when any result is still loading. Interest results count only when hasInterests is
        // set; otherwise their state is ignored.
        owner.emptyState.setValue(
            owner.newspaperResults.value is Resource.Loading<*> ||
                owner.articleResults.value is Resource.Loading<*> ||
                (owner.hasInterests && owner.interestResults.value is Resource.Loading<*>)
        )
    }
}

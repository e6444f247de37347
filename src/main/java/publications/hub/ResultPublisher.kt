package publications.hub

import app.main.Resource

/**
 * Forwards loaded newspaper results to the view model.
 */
class ResultPublisher(
    private val owner: PublicationViewModel,
) : (Resource<*>) -> Unit {
    /**
     * Forwards the result.
     *
     * @param value the result of the query
     */
    override fun invoke(value: Resource<*>) {
        // Forwards every state unchanged, including loading and error.
        owner.onNewspapersLoaded(value as Resource<List<com.evsanor.pressreader.android.core.catalog.Publication>>)
    }
}

/*
 * Reacts to a newspaper list result by publishing it once its related lists are settled. On a
 * non-empty success with a current newspaper, edition mode publishes at once. Otherwise
 * supplements and regional editions load together, and ListsResultHandler posts them before
 * publishing. A failed load publishes the newspapers through PostResultsAction without them.
 */
package publications.hub

import app.bundles.ForwardingConsumer as ConsumerAdapter
import app.consumers.PairingFunction
import app.main.Resource
import app.main.isSuccess
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * Observer for newspaper list results
 */
class NewspapersLoadHandler(
    private val owner: PublicationViewModel,
) : (Resource<*>) -> Unit {
    /**
     * Loads the supplements and regional editions of the current newspaper.
     *
     * @param value the result of the query
     */
    override fun invoke(value: Resource<*>) {
        if (value.isSuccess) {
            @Suppress("UNCHECKED_CAST") val newspapers = value.data as List<Publication>?
            if (newspapers != null && newspapers.isNotEmpty()) {
                // Nothing happens for a non-success, a null or empty list, or when no current
                // newspaper is set.
                owner.currentNewspaperState.value?.let { publication ->
                    if (owner.details?.editionMode == true) {
                        // Edition mode
                        owner.runWhenReady(PostResultsAction(owner, newspapers))
                        return
                    }

                    // Load lists
                    val subscriptions = owner.subscriptionsDisposable
                    // zip waits for both loads and emits one (supplements, regional) pair; if
                    // either load fails, the error consumer runs instead.
                    val zipped = io.reactivex.rxjava3.core.Single.zip(
                        owner.loadHubItems(publication, PublicationViewModel.EditionKind.SUPPLEMENTS),
                        owner.loadHubItems(publication, PublicationViewModel.EditionKind.REGIONAL_EDITIONS),
                        PairingFunction(SupplementsRegionalPairer, 1)
                    )
                    val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ConsumerAdapter(ListsResultHandler(owner, newspapers) as (Any?) -> Unit, 3), io.reactivex.rxjava3.functions.Consumer<Throwable> { owner.runWhenReady(PostResultsAction(owner, newspapers)) })
                    zipped.subscribe(observer)
                    // The observer is kept in subscriptionsDisposable so it can be disposed
                    // together with that container.
                    subscriptions.add(observer)
                }
            }
        }
    }
}

/*
 * Receives the zipped supplements and regional-editions lists, posts each to its own state, then
 * hands PublishLoadedAction to runWhenReady to publish the captured newspaper list.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.HubItem

class ListsResultHandler(
    private val owner: PublicationViewModel,
    private val newspapers: List<Publication>,
) : (Pair<List<Publication>, List<Publication>>) -> Unit {
    override fun invoke(p1: Pair<List<Publication>, List<Publication>>) {
        val (supplements, regional) = p1
        owner.supplementsState.postValue(supplements as List<HubItem.Newspaper>)
        owner.regionalEditionsState.postValue(regional as List<HubItem.Newspaper>)
        owner.runWhenReady(PublishLoadedAction(owner, newspapers))
    }
}

// The in-app marketing content cards the hub can show as banners, as the Braze SDK delivers them.
package hubdata

import app.inject.AppContext
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.evsanor.pressreader.android.publications.model.HubItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BrazeRepository {

    /** The content cards Braze last delivered. */
    @Volatile
    var cards: List<Card> = emptyList()

    /** The content cards as hub banners, each time Braze delivers them; collecting asks Braze for fresh ones. */
    val contentCards: Flow<List<HubItem.BrazeBanner>> = callbackFlow {
        val braze = Braze.getInstance(AppContext.get().context)
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
            cards = event.allCards
            trySend(event.allCards.map { it.toBanner() })
        }
        braze.subscribeToContentCardsUpdates(subscriber)
        braze.requestContentCardsRefresh(false)
        awaitClose { braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java) }
    }

    private fun Card.toBanner(): HubItem.BrazeBanner = when (this) {
        is CaptionedImageCard -> HubItem.BrazeBanner(id, title, description, url, domain, imageUrl)
        is ShortNewsCard -> HubItem.BrazeBanner(id, title, description, url, domain, imageUrl)
        else -> HubItem.BrazeBanner(id, null, null, url, null, null)
    }
}

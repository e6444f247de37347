// The in-app marketing content cards the hub can show as banners, as the app's ContentCardsController publishes them.
package hubdata

import app.search2.ContentCardsController
import com.braze.models.cards.Card
import com.evsanor.pressreader.android.publications.model.HubItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BrazeRepository(val controller: ContentCardsController) {

    /** The content cards Braze last delivered. */
    val cards: List<Card> get() = controller.cards

    /** The android-targeted content cards as hub banners, each time Braze delivers them. */
    val contentCards: Flow<List<HubItem.BrazeBanner>> = controller.cardsFlow.map { it.filterIsInstance<HubItem.BrazeBanner>() }
}

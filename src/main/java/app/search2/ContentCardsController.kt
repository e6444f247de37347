/*
 * Holds the Braze client and a banner converter, and exposes converted content cards through a
 * state flow that starts as an empty list.
 */
package app.search2

import app.braze.BrazeBannerConverter
import feeditems.BaseListItemModel
import com.braze.Braze
import com.braze.models.cards.CaptionedImageCard
import kotlinx.coroutines.flow.MutableStateFlow

public class ContentCardsController(
    val braze: Braze,
    val mapper: BrazeBannerConverter
) {

    val cardsFlow = MutableStateFlow<List<BaseListItemModel>>(listOf())
    /**
     * cardsState is the same flow object as cardsFlow, so a value written through either is seen
     * by collectors of both.
     */
    public val cardsState: MutableStateFlow<List<BaseListItemModel>> = cardsFlow
    var cards: List<CaptionedImageCard> = listOf()
    /**
     * The subscriber keeps a reference back to this controller and writes cards and cardsFlow on
     * every update.
     */
    var subscriber: ContentCardsSubscriber = ContentCardsSubscriber(this)

    init {
        // The subscriber publishes each delivery of content cards on cardsFlow.
        braze.subscribeToContentCardsUpdates(subscriber)
    }
}

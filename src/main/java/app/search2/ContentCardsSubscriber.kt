/*
 * Receives Braze content card updates, keeps the captioned image cards on the controller, narrows
 * them to Android-targeted ones and publishes their converted models on the controller's flow.
 */
package app.search2

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard

class ContentCardsSubscriber(
    private val owner: app.search2.ContentCardsController
): IEventSubscriber<ContentCardsUpdatedEvent> {
    /**
     * Remembers card ids across updates; add returns false for an id already present, which skips
     * a repeat logImpression call.
     */
    private val impressionLoggedIds = mutableSetOf<String>()

    override fun trigger(event: ContentCardsUpdatedEvent) {
        // owner.cards keeps every captioned image card, including those the filter below drops.
        owner.cards = event.allCards.filterIsInstance<CaptionedImageCard>()
        // Only cards targeted at Android devices are published
        val cards = owner.cards.filter {
            // The match ignores case, and a card with no extras or no targeted_device entry is
            // dropped.
            it.extras?.getOrDefault("targeted_device", "")?.equals("android", true) == true
        }
        // Impressions are logged once per published card.
        cards.forEach { if (impressionLoggedIds.add(it.id)) it.logImpression() }
        owner.cardsFlow.value = cards.map { owner.mapper.convert(it) as feeditems.BaseListItemModel }
    }
}

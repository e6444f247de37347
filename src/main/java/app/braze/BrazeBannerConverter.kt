/*
 * Converts a Braze CaptionedImageCard into a HubItem.BrazeBanner, copying id, title, description,
 * url, domain and image URL; any other source type throws ClassCastException.
 */
package app.braze

import com.braze.models.cards.CaptionedImageCard
import com.evsanor.pressreader.android.publications.model.HubItem
import converters.Converter

class BrazeBannerConverter : Converter() {
    override fun convert(source: Any): Any {
        val card = source as CaptionedImageCard
        return HubItem.BrazeBanner(
            card.id,
            card.title,
            card.description,
            card.url,
            card.domain,
            card.imageUrl
        )
    }
}

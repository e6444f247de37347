// One row of the publications hub list, holding what the row shows.
package com.evsanor.pressreader.android.publications.model

import ads.Ad
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import promo.CoBrandingInfo

/**
 * Each subclass wraps its payload as the inherited item, so a row is either a single object or a
 * whole list for one horizontal section. Only three subclasses get their own value from type:
 * CoBranding 16, Publication 1 and Book 2. Every other row, including grids, headers, banners and
 * the loader, reports 0 and can be told apart only by its class.
 */
sealed class HubItemView<T>(val item: T) {

    /** The list's view type of this row (16 for the co-branding header). */
    val type: Int
        get() = when (this) {
            is CoBranding -> 16
            is Publication -> 1
            is Book -> 2
            else -> 0
        }

    /**
     * The newspapers travel as item, and the grid flag and catalog filter ride along with them.
     */
    class FeaturedPublications(items: List<HubItem.Newspaper>, val grid: Boolean, val filter: NewspaperFilter) : HubItemView<List<HubItem.Newspaper>>(items)

    class BannerSection(items: List<HubItem>) : HubItemView<List<HubItem>>(items)

    /**
     * The header's payload is the section's filter wrapper, not a list, and its type is 0.
     */
    class PublicationsHeader(filter: HubItem.NewspaperFilter, val title: String, val hasMore: Boolean, val new: Boolean, val standout: Boolean) :
        HubItemView<HubItem.NewspaperFilter>(filter)

    class PublicationsGrid(items: List<HubItem.Newspaper>, val grid: Boolean, val filter: NewspaperFilter) : HubItemView<List<HubItem.Newspaper>>(items)

    class PublicationsSection(items: List<HubItem.Newspaper>, val grid: Boolean, val filter: NewspaperFilter) : HubItemView<List<HubItem.Newspaper>>(items)

    class TextHeader(text: HubItem.Text) : HubItemView<HubItem.Text>(text)

    /**
     * This is the only row that type reports as 16.
     */
    class CoBranding(info: CoBrandingInfo) : HubItemView<CoBrandingInfo>(info)

    class FeaturedPublicationsHeader(filter: HubItem.NewspaperFilter, val title: String, val subTitle: String, val hasMore: Boolean) :
        HubItemView<HubItem.NewspaperFilter>(filter)

    /**
     * Featured documents and hot spots arrive here as FeaturedContent wrappers around a
     * FeaturedModel.
     */
    class FeaturedContentRow(items: List<HubItem.FeaturedContent>, val grid: Boolean, val filter: NewspaperFilter) : HubItemView<List<HubItem.FeaturedContent>>(items)

    class Filters(items: List<HubItem.Filter>) : HubItemView<List<HubItem.Filter>>(items)

    class Categories(items: List<HubItem.Category>) : HubItemView<List<HubItem.Category>>(items)

    /**
     * When no filter is given, it comes from NewspaperFilters.createBooks(), and style stays null
     * unless set. nextPageToken has no default, so each caller must pass it, even as null.
     */
    class Books(items: List<HubItem>, val filter: NewspaperFilter = com.evsanor.pressreader.android.core.catalog.NewspaperFilters.createBooks(), val nextPageToken: String?, val standout: Boolean,
                val style: com.evsanor.pressreader.android.core.catalog.BooksStyle? = null) : HubItemView<List<HubItem>>(items) {
        // This returns the same list object as item under a list name, and makes no copy.
        val items: List<HubItem> get() = item
    }

    class AdBanner(ad: Ad) : HubItemView<Ad>(ad)

    /**
     * A single publication row, which type reports as 1.
     */
    class Publication(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(newspaper)

    /**
     * The payload is the catalog's book model rather than a HubItem, and type reports 2 for it.
     */
    class Book(book: com.evsanor.pressreader.android.core.catalog.books.data.model.Book) :
        HubItemView<com.evsanor.pressreader.android.core.catalog.books.data.model.Book>(book)

    /**
     * The row wraps one featured document, and its type is 0.
     */
    class FeaturedContentDocument(item: HubItem.FeaturedDocumentItem) : HubItemView<HubItem.FeaturedDocumentItem>(item)
    /** The row that stands for the next page while it loads. */
    class Loader : HubItemView<Unit>(Unit)
}

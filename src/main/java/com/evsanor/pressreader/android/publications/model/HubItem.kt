// One entry of a hub row: a publication, a filter, a category, a banner, a book and so on.
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel
import localstore.LocalStoreItem

sealed class HubItem {

    data class BrazeBanner(
        val id: String, val title: String?, val description: String?, val url: String?, val domain: String?, val imageUrl: String?
    ) : HubItem(), feeditems.BaseListItemModel { override fun getType() = 0 }

    data class NewspaperFilter(val filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) : HubItem()

    data class Text(val text: String) : HubItem()

    data class FeaturedContent(val model: FeaturedModel) : HubItem()

    data class Filter(val item: LocalStoreItem) : HubItem()

    data class Category(val category: catalogmodel.Category) : HubItem()

    data class SingleBook(val book: Publication) : HubItem()

    object Loader : HubItem()
    data class FeaturedDocumentItem(val document: FeaturedModel.Document) : HubItem()

    /** Asks for the location permission, which finds the hot spots nearby. */
    object LocationBanner : HubItem()

    /** Points to the books the service offers. */
    object BooksBanner : HubItem()

    data class Newspaper(val publication: Publication, val isSubscribed: Boolean = false, val master: Boolean = false) : HubItem()

    companion object {
        /**
         * The app's own banners while banners are enabled: the location one until the permission
         * is granted, the books one when books are available.
         */
        fun buildBannerList(hasLocationPermission: Boolean, enabled: Boolean, booksAvailable: Boolean, first: Any?, second: Any?): List<HubItem> {
            if (!enabled) return emptyList()
            val banners = ArrayList<HubItem>()
            if (!hasLocationPermission) banners.add(LocationBanner)
            if (booksAvailable) banners.add(BooksBanner)
            return banners
        }
    }
}

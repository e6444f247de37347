package com.evsanor.pressreader.android.publications.featured.data.model

/**
 * Featured content of the catalog.
 */
sealed class FeaturedModel {

    /**
     * A featured document with its category.
     */
    class FeaturedItem(
        @JvmField val id: Int,
        @JvmField val title: String?,
        @JvmField val category: Category
    ) : FeaturedModel()

    /**
     * A featured document that opens on its own.
     */
    class Document(@JvmField val id: Int) : FeaturedModel()

    /**
     * A publication featured by a hot spot.
     */
    class HotSpotItem(@JvmField val cid: String?) : FeaturedModel()

    /**
     * The placeholder shown while the featured content loads.
     */
    object Loading : FeaturedModel()

    /**
     * The category a featured item is filed under.
     */
    class Category(@JvmField val code: String?)
}

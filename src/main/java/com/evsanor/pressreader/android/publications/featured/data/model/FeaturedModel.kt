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
     * The category a featured item is filed under.
     */
    class Category(@JvmField val code: String?)
}

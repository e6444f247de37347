// FeaturedContentDto: featured content as the server sends it; each item maps to the app's entity.
package com.evsanor.pressreader.android.v3.featured.data.model

import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity

sealed class FeaturedContentDto {

    abstract fun toEntity(): FeaturedContentEntity

    data class Document(val id: Int, val key: String?, val title: String?) : FeaturedContentDto() {
        override fun toEntity() = FeaturedContentEntity.Document(id, key ?: "", title ?: "")
    }

    data class Publication(val cid: String) : FeaturedContentDto() {
        override fun toEntity() = FeaturedContentEntity.Publication(cid)
    }

    /** The featured publications list. */
    data class Publications(val items: List<Publication>) {
        fun toPublications() = items.map { it.toEntity() }
    }

    /** A hot spot's featured content: documents and publications. */
    data class Content(val items: List<FeaturedContentDto>) {
        fun toEntities() = items.map { it.toEntity() }
    }
}

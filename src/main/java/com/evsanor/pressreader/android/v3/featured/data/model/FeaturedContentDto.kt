// FeaturedContentDto: featured content as the server sends it; each item maps to the app's entity.
package com.evsanor.pressreader.android.v3.featured.data.model

import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity

sealed class FeaturedContentDto {

    abstract fun toEntity(): FeaturedContentEntity

    data class Document(val id: Int, val key: String?, val title: String?) : FeaturedContentDto() {
        override fun toEntity() = FeaturedContentEntity.Document(id, key ?: "", title ?: "")
    }
}

// FeaturedContentEntity: featured content as the app keeps it: a document filed under a featured key, or a featured publication.
package com.evsanor.pressreader.android.publications.featured.data.model

sealed class FeaturedContentEntity {

    data class Document(val id: Int, val key: String, val title: String) : FeaturedContentEntity()

    data class Publication(val cid: String) : FeaturedContentEntity()
}

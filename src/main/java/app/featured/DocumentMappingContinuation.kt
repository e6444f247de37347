/*
 * Casts an untyped value to a document DTO and maps it to a document entity; any other type throws
 * ClassCastException.
 */
package app.featured

import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedContentDto

internal class DocumentMappingContinuation(private val document: Any?) {
    fun map(): FeaturedContentEntity.Document {
        return (document as FeaturedContentDto.Document).toEntity() as FeaturedContentEntity.Document
    }
}

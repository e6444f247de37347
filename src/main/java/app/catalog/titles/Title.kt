// Title: one title of a service's catalogue, as the titles lists and the titles search hold it.
package app.catalog.titles

import com.evsanor.pressreader.android.core.catalog.Publication

/** The same catalogue title under the name the titles loaders use. */
typealias CatalogTitle = Title

open class Title(
    @JvmField val cid: String,
    @JvmField val name: String,
) : BaseItem() {

    constructor(publication: Publication) : this(publication.cid, publication.title) {
        serviceId = publication.serviceId
    }

    override fun toString(): String = name
}

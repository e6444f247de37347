// NewspaperBundleInfo: one title of a bundle (a cids item of the get-bundles reply) with its issue, title and price.
package com.evsanor.pressreader.android.core.catalog.bundles

import org.xml.sax.Attributes
import java.util.Date

data class NewspaperBundleInfo(
    var cid: String = "",
    var excluded: Boolean = false,
    var price: Float = 0f,
    var issueDate: Date? = null,
    var title: String? = null
) {
    constructor(attributes: Attributes) : this(
        attributes.getValue("cid").orEmpty(),
        "1" == attributes.getValue("excluded"),
        attributes.getValue("price")?.toFloatOrNull() ?: 0f
    )
}

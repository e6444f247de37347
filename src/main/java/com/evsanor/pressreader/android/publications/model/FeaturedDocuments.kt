// A featured item as the document it opens.
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel

fun FeaturedModel.FeaturedItem.toFeaturedDocument(): FeaturedModel.Document = FeaturedModel.Document(id)

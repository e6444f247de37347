// PublicationsSearchResult: the publications a search or filter found, with the lists shown beside them.
package com.evsanor.pressreader.android.publications.model

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication

data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<Publication>>,
    val countries: List<Any>,
    val categories: List<Any>,
    val languages: List<Any>,
    val regions: Any?,
    val customCategories: Any?,
)

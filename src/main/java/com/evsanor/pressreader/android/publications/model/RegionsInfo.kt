// The regions a search can be narrowed to, under the label of the region or country searched.
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** One region choice: its name, how many titles it holds, and the filter that selects it. */
data class Region(val name: String, val count: Int, val filter: NewspaperFilter)

data class RegionsInfo(val name: String, val regions: List<Region>)

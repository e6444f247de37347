// A filter offered at the top of the search results (newspapers, magazines, books, ...).
package app.filters

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

data class TopLevelFilter(val title: String, val filter: NewspaperFilter)

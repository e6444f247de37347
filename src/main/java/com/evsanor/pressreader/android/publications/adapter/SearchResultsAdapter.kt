// The search results list: which kind of results it shows.
package com.evsanor.pressreader.android.publications.adapter

class SearchResultsAdapter {
    /** The kind of results the list shows. */
    enum class Mode { All, Publications, Articles }
}

// What a catalogue filter asks of each publication (its type, cids and search text), and narrowing a
// loaded list by it.
package com.evsanor.pressreader.android.core.catalog

val NewspaperFilter.criteria: (Publication) -> Boolean
    get() = { publication ->
        (publicationType == null || publication.publicationType == publicationType) &&
            (cids.isEmpty() || publication.cid in cids) &&
            (searchText.isNullOrEmpty() || publication.title.contains(searchText!!, true))
    }

fun List<Publication>.filterBy(criteria: (Publication) -> Boolean): List<Publication> = filter(criteria)

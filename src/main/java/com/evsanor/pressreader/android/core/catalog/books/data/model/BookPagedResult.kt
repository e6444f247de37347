// One page of books and the token of the next page (null on the last one).
package com.evsanor.pressreader.android.core.catalog.books.data.model

import com.evsanor.pressreader.android.core.catalog.Publication

data class BookPagedResult(val books: List<Publication>, val nextPageToken: String?)

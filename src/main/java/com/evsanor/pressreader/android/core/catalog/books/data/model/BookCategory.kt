// A category of the books the service offers, as a books search filter choice.
package com.evsanor.pressreader.android.core.catalog.books.data.model

data class BookCategory(val id: String, val name: String)

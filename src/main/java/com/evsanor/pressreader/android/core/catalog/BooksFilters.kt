// Ready-made books filters: all books, or the books of one tagged list.
package com.evsanor.pressreader.android.core.catalog

fun defaultBooksFilter(): NewspaperFilter = NewspaperFilters.createBooks()

fun booksFilter(bookFilter: NewspaperFilter.BookFilter): NewspaperFilter =
    NewspaperFilters.createBooks().apply { this.bookFilter = bookFilter }

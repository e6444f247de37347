// RenewBookFailedException: the licence of a stored book could not be renewed.
package com.evsanor.pressreader.android.core.catalog.books.data.exception

class RenewBookFailedException : Exception("The book's licence could not be renewed")

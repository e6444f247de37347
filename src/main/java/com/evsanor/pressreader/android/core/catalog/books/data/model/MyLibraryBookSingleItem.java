// MyLibraryBookSingleItem: one book of the user's library on the server.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

public class MyLibraryBookSingleItem {

    public Book book;
}

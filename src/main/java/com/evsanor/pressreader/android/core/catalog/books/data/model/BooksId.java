// BooksId: the ids of the books to load in one request.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

import java.util.List;

public class BooksId {

    public List<String> ids;

    public BooksId(final List<String> ids) {
        this.ids = ids;
    }
}

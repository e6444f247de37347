// BookPagedResult: one page of the books catalogue, with the token of the next page and the total.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

import java.util.ArrayList;
import java.util.List;

public class BookPagedResult {

    public List<Book> items = new ArrayList<>();

    /**
     * Null on the last page.
     */
    public String nextPageToken;

    public Metadata metadata;

    public static class Metadata {
        public Integer total;

        /** The page's filter values (absent when the server sends none). */
        public Aggregates aggregates;
    }

    public static class Aggregates {
        public List<String> languages;
        public List<String> categories;
    }
}

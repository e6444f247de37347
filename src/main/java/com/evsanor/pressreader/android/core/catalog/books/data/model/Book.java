// Book: a title of the books catalogue, with its full and preview content.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

public class Book {

    public String id;

    public String prn;

    public String title;

    public Content content;

    public Content previewContent;

    /**
     * A book is identified across the catalogue and the local library by its id.
     */
    public String getCid() {
        return id;
    }

    /**
     * One readable form of the book; a licence is asked for by its id.
     */
    public static class Content {
        public String id;
    }
}

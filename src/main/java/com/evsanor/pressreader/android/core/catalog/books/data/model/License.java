// License: the right to read a book's content, valid until validity.endDate.
package com.evsanor.pressreader.android.core.catalog.books.data.model;

import java.util.Date;

public class License {

    public String contentId;

    public Validity validity = new Validity();

    public static class Validity {
        /**
         * Null when the server gave no end date.
         */
        public Date endDate;
    }
}

// UpdateMyLibraryBookItemsCatalog: the library's catalog and the server library that fills it.
package am;

import app.xml.MyLibraryCatalog;

public final class UpdateMyLibraryBookItemsCatalog {

    public final MyLibraryCatalog catalog;

    public final MyLibraryBooksSource booksSource;

    public UpdateMyLibraryBookItemsCatalog(final MyLibraryCatalog catalog, final MyLibraryBooksSource booksSource) {
        this.catalog = catalog;
        this.booksSource = booksSource;
    }
}

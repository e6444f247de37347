// DeleteMyLibraryItemsUseCase: removes titles from the library's catalog.
package am;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.xml.MyLibraryCatalog;
import app.xml.MyLibraryItem;

public final class DeleteMyLibraryItemsUseCase {

    private final MyLibraryCatalog catalog;

    public DeleteMyLibraryItemsUseCase(final MyLibraryCatalog catalog) {
        this.catalog = catalog;
    }

    public void delete(final Collection<MyLibraryItem> items) {
        // currentItems is copied so that removeAll works on a list this method owns.
        final List<MyLibraryItem> kept = new ArrayList<>(catalog.currentItems());
        // removeAll matches by equals and removes every equal entry.
        kept.removeAll(items);
        // save replaces the whole catalog, synchronously on the caller's thread.
        catalog.save(kept);
    }
}

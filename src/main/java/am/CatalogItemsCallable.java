// CatalogItemsCallable: the library catalog's titles as saved.
package am;

import java.util.List;
import java.util.concurrent.Callable;

import app.xml.MyLibraryItem;

public final class CatalogItemsCallable implements Callable<List<MyLibraryItem>> {

    private final UpdateMyLibraryBookItemsCatalog updater;

    public CatalogItemsCallable(final UpdateMyLibraryBookItemsCatalog updater) {
        this.updater = updater;
    }

    @Override
    public List<MyLibraryItem> call() {
        // The catalog is read when call runs, that is when the chain subscribes, not when this
        // object is built.
        return updater.catalog.currentItems();
    }
}

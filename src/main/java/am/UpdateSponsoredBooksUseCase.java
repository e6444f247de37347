// UpdateSponsoredBooksUseCase: keeps the library's sponsored titles to those it still holds (a sponsored title goes with its book).
package am;

import java.util.ArrayList;
import java.util.List;

import app.xml.MyLibraryCatalog;
import app.xml.MyLibraryItem;
import io.reactivex.rxjava3.core.Single;
import kotlin.Unit;

public final class UpdateSponsoredBooksUseCase {

    private final MyLibraryCatalog catalog;

    public UpdateSponsoredBooksUseCase(final MyLibraryCatalog catalog) {
        this.catalog = catalog;
    }

    /** Drops from the catalog the sponsored titles that are not among the given items. */
    public Single<Unit> update(final List<MyLibraryItem> items) {
        return Single.fromCallable(() -> {
            final List<MyLibraryItem> kept = new ArrayList<>();
            for (final MyLibraryItem item : catalog.currentItems()) {
                if (!item.getSponsored() || items.contains(item)) {
                    kept.add(item);
                }
            }
            catalog.save(kept);
            return Unit.INSTANCE;
        });
    }
}

// CatalogItemsSaver: saves the combined titles as the library's catalog.
package am;

import java.util.List;

import app.xml.MyLibraryItem;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

public final class CatalogItemsSaver implements Function<List<MyLibraryItem>, SingleSource<Unit>> {

    private final UpdateMyLibraryBookItemsCatalog updater;

    public CatalogItemsSaver(final UpdateMyLibraryBookItemsCatalog updater) {
        this.updater = updater;
    }

    @Override
    public SingleSource<Unit> apply(final List<MyLibraryItem> items) {
        // fromCallable defers the save until subscription and runs it on the subscribing thread.
        return Single.fromCallable(() -> {
            updater.catalog.save(items);
            // Unit is returned only because a Single must emit a value.
            return Unit.INSTANCE;
        });
    }
}

// SponsoredBooksUpdate: runs the sponsored-books update on the library's titles.
package am;

import java.util.List;

import app.xml.MyLibraryItem;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

/**
 * Wraps the use case as an Rx Function so a chain can flatMap the library's titles into it.
 */
public final class SponsoredBooksUpdate implements Function<List<MyLibraryItem>, SingleSource<Unit>> {

    private final UpdateSponsoredBooksUseCase useCase;

    public SponsoredBooksUpdate(final UpdateSponsoredBooksUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public SingleSource<Unit> apply(final List<MyLibraryItem> items) {
        // The returned Single does nothing until the chain subscribes to it.
        return useCase.update(items);
    }
}

// SponsoredBooksErrorFallback: a failed sponsored-books update is logged; the library goes on without it.
package am;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import logging.ErrorLogger;

public final class SponsoredBooksErrorFallback implements Function<Throwable, SingleSource<Unit>> {

    public static final SponsoredBooksErrorFallback INSTANCE = new SponsoredBooksErrorFallback();

    @Override
    public SingleSource<Unit> apply(final Throwable error) {
        ErrorLogger.log(error);
        return Single.just(Unit.INSTANCE);
    }
}

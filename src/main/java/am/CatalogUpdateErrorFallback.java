// CatalogUpdateErrorFallback: a failed catalog update is logged and the library loads from what was saved.
package am;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import logging.ErrorLogger;

public final class CatalogUpdateErrorFallback implements Function<Throwable, SingleSource<Unit>> {

    public static final CatalogUpdateErrorFallback INSTANCE = new CatalogUpdateErrorFallback();

    @Override
    public SingleSource<Unit> apply(final Throwable error) {
        ErrorLogger.log(error);
        return Single.just(Unit.INSTANCE);
    }
}

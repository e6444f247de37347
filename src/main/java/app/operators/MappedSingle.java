// A single whose value is mapped to another single's value (a flat map), as the owner rows chain requests.
package app.operators;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

public final class MappedSingle<T, R> extends Single<R> {
    private final Single<T> source;
    private final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public MappedSingle(Single<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        source.<R>flatMap(mapper).subscribe(observer);
    }
}

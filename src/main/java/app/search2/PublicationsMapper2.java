package app.search2;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

public final class PublicationsMapper2 implements Function {
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // The function must return a SingleSource, or the cast throws.
        return (SingleSource) this.function.invoke(obj);
    }

    public PublicationsMapper2(Function1 function) {
        this.function = function;
    }
}

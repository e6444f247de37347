package app.books;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BundleListMapper implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;

    public BundleListMapper(Object source, int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 casts the function result to List; other kinds ignore source and hand the
        // incoming list to io.reactivex.rxjava3.core.Observable.just.
        switch (this.kind) {
            case 0:
                return (List) ((Function1) this.source).invoke(obj);
            default: {
                List list = (List) obj;
                return io.reactivex.rxjava3.core.Observable.just(list);
            }
        }
    }
}

/*
 * Adapts a Kotlin function, or a publications result handler, into an RxJava mapping function
 * chosen by kind. Kinds 0 to 2 invoke the function and cast its result to SingleSource, List or
 * ObservableSource. Any other kind stores the incoming list as the categories of the handler's
 * enclosing loader state and returns that same state object.
 */
package app.books;

import java.util.List;

import kotlin.jvm.functions.Function1;

import publications.PublicationsLoader;
import publications.PublicationsState;

public final class ListAssigner implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;

    public ListAssigner(Object source, int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            case 1:
                return (List) ((Function1) this.source).invoke(obj);
            case 2:
                return (io.reactivex.rxjava3.core.ObservableSource) ((Function1) this.source).invoke(obj);
            default: {
                PublicationsLoader.ResultHandler handler = (PublicationsLoader.ResultHandler) this.source;
                List list = (List) obj;
                PublicationsState state = handler.this$0.state;
                state.data.categories = list;
                return state;
            }
        }
    }
}

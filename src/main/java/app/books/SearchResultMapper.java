/*
 * Adapts a Kotlin function or a publications result handler into an RxJava mapping function,
 * selected by kind. Kinds 0 to 3 invoke the Function1 with the item and cast its result. Any other
 * kind writes the incoming list into the newspapers field of the handler's enclosing loader state
 * and returns that state. This is the same kind of state that ListAssigner fills with categories.
 */
package app.books;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

import publications.PublicationsLoader;
import publications.PublicationsState;

public final class SearchResultMapper implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;

    public SearchResultMapper(Object source, int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 to 2 cast to io.reactivex.rxjava3.core.SingleSource and kind 3 to PublicationsSearchResult; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            case 1:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            case 2:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            case 3:
                return (PublicationsSearchResult) ((Function1) this.source).invoke(obj);
            default: {
                PublicationsLoader.ResultHandler handler = (PublicationsLoader.ResultHandler) this.source;
                List list = (List) obj;
                // The state is changed in place rather than copied, so every holder of this object
                // sees the new newspapers.
                PublicationsState state = handler.this$0.state;
                state.data.newspapers = list;
                return state;
            }
        }
    }
}

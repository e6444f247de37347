package mapping;

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

public final class BookListMapper implements Function {
    public final int kind;
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // Kind 0 expects a Book, kind 1 a SingleSource, and every other value a List. A mismatched result
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return (Book) this.function.invoke(obj);
            case 1:
                return (SingleSource) this.function.invoke(obj);
            default:
                return (List) this.function.invoke(obj);
        }
    }

    public BookListMapper(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}

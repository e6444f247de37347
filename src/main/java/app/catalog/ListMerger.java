package app.catalog;

import io.reactivex.rxjava3.functions.BiFunction;
import functions.Function;
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty;

/**
 * Stateless function objects: completes for any value, or keeps the first of two lists.
 */
public final class ListMerger implements Function, BiFunction {
    /**
     * Same class for both: TO_COMPLETE is the one-argument function, KEEP_FIRST the two-argument
     * one, which drops the second list.
     */
    public static final ListMerger TO_COMPLETE = new ListMerger();
    public static final ListMerger KEEP_FIRST = new ListMerger();

    @Override
    public Object apply(Object optional) {
        return CompletableEmpty.INSTANCE;
    }

    @Override
    public Object apply(Object first, Object second) {
        return first;
    }
}

// Filter2: RxJava 3's Predicate, on any value, under the name the app's callers implement.
package functions;

public interface Filter2 extends io.reactivex.rxjava3.functions.Predicate<Object> {}

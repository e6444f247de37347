// Function: RxJava 3's Function under the name the app's callers implement.
package functions;

public interface Function<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {}

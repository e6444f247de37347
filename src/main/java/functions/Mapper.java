// Mapper: RxJava 3's Function under the name the app's callers implement.
package functions;

public interface Mapper<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {}

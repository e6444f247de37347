// Consumer: RxJava 3's Consumer under the name the app's callers implement.
package functions;

public interface Consumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {}

// The feeds' consumer callback: RxJava's Consumer under the name the owner rows import.
package app.functions;

public interface Consumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}

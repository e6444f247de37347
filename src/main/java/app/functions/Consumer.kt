// The consumer of one value: RxJava's.
package app.functions

typealias Consumer<T> = io.reactivex.rxjava3.functions.Consumer<T>

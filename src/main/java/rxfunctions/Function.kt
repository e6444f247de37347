package rxfunctions

typealias Function<T, R> = io.reactivex.rxjava3.functions.Function<T, R>

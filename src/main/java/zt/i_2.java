package zt; public interface i_2<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {}

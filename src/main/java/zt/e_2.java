package zt; public interface e_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {}

package zt; public interface a_2 extends io.reactivex.rxjava3.functions.Action {}

// RunnableAction: RxJava 3's Action under the name the app's callers implement.
package functions;

public interface RunnableAction extends io.reactivex.rxjava3.functions.Action {}

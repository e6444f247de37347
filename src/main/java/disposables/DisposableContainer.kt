// DisposableContainer: RxJava 3's DisposableContainer under the name its callers import.
package disposables

typealias DisposableContainer = io.reactivex.rxjava3.disposables.DisposableContainer

// subscribeAndIgnore: runs a Single for its side effects, dropping its result and its error.
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

fun <T : Any> Single<T>.subscribeAndIgnore(): Disposable = subscribe({}, {})

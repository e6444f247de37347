// The disposable container's add, under the short name the profile's view model calls.
package cs

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

object f_2 {
    fun a(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }
}

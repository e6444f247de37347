/*
 * Base ViewModel owning one CompositeDisposable, disposed in onCleared, plus two mutable Int
 * fields, position and total.
 */
package app.catalog.callbacks

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class LibraryViewModelBase : ViewModel() {
	val disposables = CompositeDisposable()
	var position = 0
	var total = 0

	public override fun onCleared() {
		disposables.dispose()
	}
}

package app.catalog.callbacks

import u4.ViewModel
import yt.CompositeDisposable

/**
 * Holds the subscriptions of a library view model until it is cleared.
 */
abstract class LibraryViewModelBase : ViewModel() {
	val disposables = CompositeDisposable()
	var position = 0
	var total = 0

	public override fun onCleared() {
		disposables.dispose()
	}
}

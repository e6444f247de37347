/*
 * A ViewModel that keeps the books repository and a CompositeDisposable, and clears that container
 * in onCleared so subscriptions added to it stop with the ViewModel.
 */
package app.books.presenter

import analytics.PreferencesStore
import booksrepository.BooksRepository
import cobranding.GetCoBrandingUseCases
import books.BookRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BooksPresenter(
	val booksRepository: BooksRepository,
	openBookHelper: BookRepository,
	analyticsService: PreferencesStore,
	getCoBrandingUseCases: GetCoBrandingUseCases
	): ViewModel() {

	val disposables = CompositeDisposable()

	init {
		// created but not kept
		MutableLiveData<Any>()
		MutableLiveData<Any>()
		MutableLiveData<Any>()
	}

	override fun onCleared() {
		disposables.clear()
	}
}

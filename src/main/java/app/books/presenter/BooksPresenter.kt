package app.books.presenter

import analytics.PreferencesStore
import books.BooksRepository
import cobranding.GetCoBrandingUseCases
import books.BookRepository
import u4.n_2
import u4.v_2
import yt.CompositeDisposable

/**
 * Only booksRepository is kept as a property; the other three constructor arguments are accepted
 * but never stored.
 */
class BooksPresenter(
	val booksRepository: BooksRepository,
	openBookHelper: BookRepository,
	analyticsService: PreferencesStore,
	getCoBrandingUseCases: GetCoBrandingUseCases
	): v_2() {

	val disposables = CompositeDisposable()

	init {
		// created but not kept
		n_2<Any>()
		n_2<Any>()
		n_2<Any>()
	}

	override fun e() {
		disposables.d()
	}
}

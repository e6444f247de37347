/*
 * Holds the library screen's state as BehaviorSubjects: isLoading, the selected items and the
 * content Resource. Event bus listeners set loading on LoadingStartedEvent, keep selectedKeys in
 * step with ItemSelectionEvent and push refreshTrigger on service, account and catalog events.
 * Once the sponsored-books update and the user key have both succeeded, each trigger runs
 * UpdateCatalogHandler and its list is published on the main thread as Resource.Success. All
 * subscriptions go into the inherited disposables, which are disposed in onCleared.
 */
package app.catalog.callbacks

import am.DeleteMyLibraryItemsUseCase
import am.SponsoredBooksErrorFallback
import am.SponsoredBooksUpdate
import am.UpdateMyLibraryBookItemsCatalog
import am.UpdateSponsoredBooksUseCase
import cs.plusAssign
import app.xml.MyLibraryCatalog
import app.xml.MyLibraryItem
import bus.EventBus
import app.catalog.RxHelpers
import app.inject.AppContext as ServiceLocator
import kj.AccountChangedEvent
import app.events.ServiceChangedEvent
import ls.ItemSelectionEvent
import ls.LoadingStartedEvent
import booksrepository.BooksRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.main.LibraryListItem
import app.main.Resource
import books.BookRepository

class MyLibraryViewModel(
	openBookHelper: BookRepository,
	val booksRepository: BooksRepository,
	deleteMyLibraryItemsUseCase: DeleteMyLibraryItemsUseCase,
	updateSponsoredBooksUseCase: UpdateSponsoredBooksUseCase,
	val updateMyLibraryBookItemsCatalog: UpdateMyLibraryBookItemsCatalog,
	val myLibraryCatalog: MyLibraryCatalog
) : LibraryViewModelBase() {
	/**
	 * Goes true on LoadingStartedEvent and back to false through ItemsFinishedHandler when a
	 * library load succeeds.
	 */
	val isLoading = BehaviorSubject.create<Boolean>()
	val selectedItems = BehaviorSubject.create<Set<MyLibraryItem>>()
	val contentState = BehaviorSubject.create<Resource<List<LibraryListItem>>>()

	init {
		// This subject is created but never kept.
		BehaviorSubject.create<Any>()
	}

	val pendingItems = MutableLiveData<MyLibraryItem>()
	val items = arrayListOf<MyLibraryItem>()
	val selectedKeys = linkedSetOf<MyLibraryItem>()
	/**
	 * The default Unit means the subscription made after the zip below gets a value at once, so
	 * one load runs even with no event.
	 */
	val refreshTrigger = BehaviorSubject.createDefault(Unit)

	init {
		disposables += EventBus.instance.listen(LoadingStartedEvent::class.java).subscribe {
			isLoading.onNext(true)
		}
		disposables += EventBus.instance.listen(ItemSelectionEvent::class.java).subscribe {
			// A repeated select, or a deselect of an item that is not selected, leaves the set
			// unchanged, but selectedItems still emits it again.
			if (it.isSelected) {
				selectedKeys.add(it.item)
			} else {
				selectedKeys.remove(it.item)
			}
			// The same selectedKeys instance is passed on every emission.
			selectedItems.onNext(selectedKeys)
		}
		disposables += EventBus.instance.listen(ServiceChangedEvent::class.java)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				// Service and account changes first publish Loading, while the two catalog events
				// below only trigger a reload.
				contentState.onNext(Resource.Loading(null, true))
				refreshTrigger.onNext(Unit)
			}
		disposables += EventBus.instance.listen(AccountChangedEvent::class.java)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				contentState.onNext(Resource.Loading(null, true))
				refreshTrigger.onNext(Unit)
			}
		disposables += EventBus.instance.listen(MyLibraryCatalog.ItemsChangedEvent::class.java)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				refreshTrigger.onNext(Unit)
			}
		disposables += EventBus.instance.listen(MyLibraryCatalog.CatalogUpdatedEvent::class.java)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				refreshTrigger.onNext(Unit)
			}

		// Read once at construction, so later catalog changes do not reach the sponsored-books
		// update.
		val list = myLibraryCatalog.currentItems()
		val sponsoredBooks = Single.just(list)
			.flatMap(SponsoredBooksUpdate(updateSponsoredBooksUseCase))
			.onErrorResumeNext(SponsoredBooksErrorFallback.INSTANCE)
		val userKey = RxHelpers.asSingle(ServiceLocator.getInstance().userProvider().userKey())
			.doOnSuccess(UserKeyHandler(this))
		// After both have finished, every refresh reloads the catalog and the library items.
		disposables += Single.zip(sponsoredBooks, userKey) { _: Unit, _: String ->
			contentState.onNext(Resource.Loading(null, true))
		}
			.flatMapPublisher {
				// flatMapSingle starts a reload for every trigger without waiting for the previous
				// one, so overlapping reloads may finish in any order and the last to finish sets
				// contentState.
				refreshTrigger.toFlowable(BackpressureStrategy.LATEST)
					.flatMapSingle(UpdateCatalogHandler(this))
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { items ->
				contentState.onNext(Resource.Success(items, false))
			}
	}

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
	}
}

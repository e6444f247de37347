/*
 * Builds a deferred Single that runs BooksCallable on subscription, maps its result with
 * ItemsMapper and then runs two success callbacks in order.
 */
package app.catalog.callbacks

import app.authorization.BooksCallable
import io.reactivex.rxjava3.core.Single
import app.main.LibraryListItem

class LoadLibraryHandler(val receiver: MyLibraryViewModel) : (Unit) -> Single<List<LibraryListItem>> {
  override fun invoke(p1: Unit): Single<List<LibraryListItem>> {
    val items = Single.fromCallable(BooksCallable(receiver, 1)).map(ItemsMapper(receiver))
    // Type 0 makes ErrorDialogConsumer call ItemsFinishedHandler with the list, which sets
    // isLoading to false.
    return items.doOnSuccess(ItemsLoadedHandler(receiver)).doOnSuccess(ErrorDialogConsumer(ItemsFinishedHandler(receiver), 0))
  }
}

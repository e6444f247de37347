/*
 * Runs once per refresh trigger: local catalog items, read on subscription through
 * CatalogItemsCallable, are zipped with the fetched books by CatalogItemsCombiner and saved by
 * CatalogItemsSaver.
 */
package app.catalog.callbacks

import am.CatalogItemsCallable
import am.CatalogItemsCombiner
import am.CatalogItemsSaver
import am.CatalogUpdateErrorFallback
import io.reactivex.rxjava3.core.Single
import app.main.LibraryListItem

class UpdateCatalogHandler(val receiver: MyLibraryViewModel) : (Unit) -> Single<List<LibraryListItem>> {
  override fun invoke(p1: Unit): Single<List<LibraryListItem>> {
    // Updates the book items of the catalog, then reloads the library.
    val catalogUpdater = receiver.updateMyLibraryBookItemsCatalog
    val localItems = Single.fromCallable(CatalogItemsCallable(catalogUpdater))
    // A failed read, fetch or save goes to CatalogUpdateErrorFallback, and the library load runs
    // only if that fallback's Single succeeds.
    return Single.zip(localItems, catalogUpdater.booksSource.fetchBooks(), CatalogItemsCombiner.INSTANCE)
      .flatMap(CatalogItemsSaver(catalogUpdater))
      .onErrorResumeNext(CatalogUpdateErrorFallback.INSTANCE)
      .flatMap(LoadLibraryHandler(receiver))
  }
}

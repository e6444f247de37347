// MyLibraryBooksSource: the books of the user's library on the server, through the books repository.
package am;

import com.evsanor.pressreader.android.core.catalog.books.data.model.MyLibraryBookSingleItem;

import java.util.List;

import booksrepository.BooksRepository;
import io.reactivex.rxjava3.core.Single;

public final class MyLibraryBooksSource {

    private final BooksRepository repository;

    public MyLibraryBooksSource(final BooksRepository repository) {
        this.repository = repository;
    }

    /** The repository's library call, run when subscribed. */
    public Single<List<MyLibraryBookSingleItem>> fetchBooks() {
        return Single.fromCallable(() -> repository.loadMyLibrary().blockingGet());
    }
}

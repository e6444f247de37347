// BooksRemoteDataSource: the books catalogue on the books back end: pages of books, books by id and by prn.
package mapping;

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.data.model.BooksId;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.catalog.TokenManager;
import app.filters.FilterProvider;
import booksremote.BooksApi;
import booktags.BookTag;
import io.reactivex.Single;
import kotlin.Pair;

public class BooksRemoteDataSource {

    public final ServiceManager serviceManager;
    public final FilterProvider filterProvider;
    public final TokenManager tokenManager;

    /**
     * All three fields stay null here, and the request methods below do not read them.
     */
    public BooksRemoteDataSource() {
        this(null, null, null);
    }

    /** Built by the graph's ServicesProvider from the services, filters and tokens it holds. */
    public BooksRemoteDataSource(final ServiceManager serviceManager, final FilterProvider filterProvider, final TokenManager tokenManager) {
        this.serviceManager = serviceManager;
        this.filterProvider = filterProvider;
        this.tokenManager = tokenManager;
    }

    /**
     * The ids go in one comma-joined parameter, for example [3, 9] as "3,9"; an empty id list
     * sends null, as join gives.
     */
    public Single<List<Book>> getBooksByIds(final BooksId booksId) {
        final ServiceRequest request = BooksApi.request("books/byids");
        request.addParam("ids", join(booksId.ids));
        return BooksApi.send(request, "GET", new TypeToken<List<Book>>() {}.getType());
    }

    /**
     * The id becomes part of the request path as given, with nothing appended after it.
     */
    public Single<Book> getBook(final String bookId) {
        return BooksApi.send(BooksApi.request("books/" + bookId), "GET", Book.class);
    }

    /** The page that a result's next-page token (prn) names; the token carries the first page's narrowings. */
    public Single<BookPagedResult> getBooksByPrn(final int pageSize, final String prn) {
        // Only the page size and token are sent, because the token already carries the first
        // page's narrowings.
        final ServiceRequest request = BooksApi.request("books");
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("pageToken", prn);
        return BooksApi.send(request, "GET", BookPagedResult.class);
    }

    public Single<BookPagedResult> getBooks(final int pageSize) {
        // An empty query counts as no query (see the query parameter below), so this asks for an
        // unnarrowed page.
        return getBooks(pageSize, "");
    }

    public Single<BookPagedResult> getBooks(final int pageSize, final String query) {
        return getBooks(pageSize, query, null, null, null, null, null, new ArrayList<>());
    }

    /**
     * A page of the books matching all the given narrowings; a null or empty one does not narrow.
     * Regions are sent as id:code.
     */
    public Single<BookPagedResult> getBooks(final int pageSize, final String query, final List<Integer> categoryIds,
                                            final List<Integer> authorIds, final List<Integer> subTypeIds,
                                            final List<String> languageIds, final List<Pair<String, String>> regionCodes,
                                            final List<BookTag> tags) {
        final ServiceRequest request = BooksApi.request("books");
        request.addParam("pageSize", String.valueOf(pageSize));
        // A null or empty query is sent as null, so both are treated like leaving the query out.
        request.addParam("query", query == null || query.isEmpty() ? null : query);
        request.addParam("categoryIds", join(categoryIds));
        request.addParam("authorIds", join(authorIds));
        request.addParam("subTypeIds", join(subTypeIds));
        request.addParam("languages", join(languageIds));
        // A null region list adds no regions parameter at all, while an empty one reaches join and
        // is sent as null.
        if (regionCodes != null) {
            final List<String> regions = new ArrayList<>();
            for (final Pair<String, String> region : regionCodes) {
                // Each pair becomes id:code, so [("12","CA"), ("7","US")] is sent as "12:CA,7:US".
                regions.add(region.getFirst() + ":" + region.getSecond());
            }
            request.addParam("regions", join(regions));
        }
        // Tags are written with their toString(), so that method decides what the server receives
        // for each BookTag.
        request.addParam("tags", join(tags));
        return BooksApi.send(request, "GET", BookPagedResult.class);
    }

    /**
     * Returns null for a null or empty list, so an unset narrowing and an empty one end up the
     * same.
     */
    private static String join(final List<?> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // Each value is written with String.valueOf, so a null element appears as the text "null";
        // [3, 5, 8] becomes "3,5,8".
        for (final Object value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}

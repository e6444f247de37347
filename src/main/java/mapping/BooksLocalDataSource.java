// BooksLocalDataSource: the books catalogue pages loaded so far, kept in memory by page size, prn and filter.
package mapping;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BooksLocalDataSource {

    private final Map<List<Object>, BookPagedResult> pages = new ConcurrentHashMap<>();

    /**
     * The stored page, or an empty page when none is stored.
     */
    public BookPagedResult getCachedPage(final int pageSize, final String prn, final NewspaperFilter filter) {
        final BookPagedResult page = pages.get(Arrays.asList(pageSize, prn, filter));
        return page != null ? page : new BookPagedResult();
    }

    public void savePage(final int pageSize, final String prn, final NewspaperFilter filter, final BookPagedResult page) {
        pages.put(Arrays.asList(pageSize, prn, filter), page);
    }
}

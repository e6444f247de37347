// CatalogItemsCombiner: the saved titles followed by the books of the server's library not among them (one entry per cid).
package am;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.xml.MyLibraryItem;
import com.evsanor.pressreader.android.core.catalog.books.data.model.MyLibraryBookSingleItem;
import io.reactivex.rxjava3.functions.BiFunction;

public final class CatalogItemsCombiner implements BiFunction<List<MyLibraryItem>, List<MyLibraryBookSingleItem>, List<MyLibraryItem>> {

    public static final CatalogItemsCombiner INSTANCE = new CatalogItemsCombiner();

    @Override
    public List<MyLibraryItem> apply(final List<MyLibraryItem> local, final List<MyLibraryBookSingleItem> fetched) {
        // A LinkedHashMap keeps insertion order, so saved titles come first and fetched ones
        // follow.
        final Map<String, MyLibraryItem> byCid = new LinkedHashMap<>();
        for (final MyLibraryItem item : local) {
            // A repeated cid among saved titles replaces the earlier value but keeps the first
            // position.
            byCid.put(item.getCid(), item);
        }
        for (final MyLibraryBookSingleItem item : fetched) {
            if (item.book != null) {
                // putIfAbsent lets a saved title win over a fetched one, and a null title becomes
                // "". For example, saved [A(c1)] with fetched [c1, c2] gives [A, new item c2].
                byCid.putIfAbsent(item.book.getCid(), new MyLibraryItem(item.book.getCid(), item.book.title == null ? "" : item.book.title, false));
            }
        }
        return new ArrayList<>(byCid.values());
    }
}

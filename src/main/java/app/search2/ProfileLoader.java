/*
 * Returns a copy of the catalog titles for the default filter, loading them from the data source
 * when the cache holds none.
 */
package app.search2;

import app.catalog.titles.Title;
import app.library.CatalogManager;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProfileLoader implements Callable {
    public static final ProfileLoader instance = new ProfileLoader();

    @Override
    public Object call() {
        CatalogManager manager = CatalogManager.getInstance();
        // Holding the cache's monitor makes the check, load and store one step, so two calls of
        // this method cannot both find the entry empty and both load.
        synchronized (manager.cache) {
            androidx.collection.LruCache<NewspaperFilter, List<Title>> cache = manager.cache;
            NewspaperFilter filter = CatalogManager.defaultFilter;
            List list = cache.get(filter);
            // An empty cached list counts as a miss and triggers a fresh load, just as a missing
            // entry does.
            if (list == null || list.isEmpty()) {
                list = manager.dataSource.loadTitles(filter, false, false);
                try {
                    manager.cache.put(filter, list);
                } catch (IllegalStateException e) {
                    timber.log.Timber.w(e);
                    manager.cache.remove(CatalogManager.defaultFilter);
                }
            }
            // Returns a new ArrayList, so callers can change the result without altering the list
            // held in the cache.
            return new ArrayList<>(list);
        }
    }
}

// BaseSearchAdapter: a list adapter whose rows come from its own filter, with searches to dispose of.
package app.search;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class BaseSearchAdapter extends BaseAdapter implements Filterable {

    /** Stops the searches still running. */
    public abstract void dispose();
}

// RxFilter: a Filter whose searches are Rx streams; the filter thread waits for the last result,
// which is published on the main thread.
package app.search;

import android.widget.Filter;

public abstract class RxFilter extends Filter {

    public abstract io.reactivex.rxjava3.core.Observable<? extends FilterResult> performSearch(String query);

    public abstract void publishResult(FilterResult filterResult);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = ((io.reactivex.rxjava3.core.Observable<FilterResult>) performSearch(constraint == null ? "" : constraint.toString())).lastElement().blockingGet();
        results.count = results.values == null ? 0 : 1;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        publishResult(results == null ? null : (FilterResult) results.values);
    }
}

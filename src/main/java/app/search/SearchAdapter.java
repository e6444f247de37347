/*
 * Drives the search suggestion list. For each query, the filter's performSearch merges several
 * independent Rx sources: past searches, the local repository, catalog publications, remote search
 * with hot spots, and recommendations. Each source maps its data into the shared currentResult and
 * emits a SearchResult. Every emission reaches publishResult, which clears items and rebuilds
 * header and row items section by section, then adds the footer. The list view then asks getView,
 * getItemViewType and getCount about items. Each SearchItem subclass binds its own row view, and
 * its ItemType ordinal is the view type, so recycled views match their row class.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

import app.catalog.SearchService;
import device.DeviceTypes;
import app.inject.AppContext;
import logging.ErrorLogger;
import app.main.ConnectivityUtils;
import app.navigation.Navigation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Backs the search suggestion list. The rows are rebuilt from scratch for each published result:
 * sections in Section order, then the footer.
 */
public final class SearchAdapter extends BaseSearchAdapter {

    public static final int DEFAULT_COUNT = 0;
    /**
     * The filter owns both the query pipeline and the list rebuild. Results may arrive several
     * times per query, once per merged source, and each triggers a full rebuild.
     */
    public final RxFilter filter = new RxFilter() {
        @Override
        public final io.reactivex.rxjava3.core.Observable<SearchResult> performSearch(String query) {
            ArrayList arrayList = new ArrayList();
            // An empty query starts from a fresh SearchResult, dropping any sections kept from the
            // previous query. Non-empty queries keep filling the same object.
            if (TextUtils.isEmpty(query)) {
                SearchAdapter.this.currentResult = new SearchResult();
            }
            // Offline: only the local repository is searched
            if (!AppContext.getInstance().getServiceManager().isOnline()) {
                // Past searches are read on the io scheduler through a callable, and the results
                // are written into currentResult by SearchResultSetter with the code 3.
                arrayList.add(new io.reactivex.rxjava3.internal.operators.single.SingleMap(new io.reactivex.rxjava3.internal.operators.single.SingleFromCallable<>(new PastSearchesCallable(AppContext.getInstance().getSearchRepository(), query)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()), new SearchResultSetter(SearchAdapter.this, 3)).toObservable());
                // The repository search result goes through a SearchResultSetter with the same
                // code 3 as the past-search branch above.
                arrayList.add(new io.reactivex.rxjava3.internal.operators.single.SingleMap(AppContext.getInstance().getSearchRepository().search(query), new SearchResultSetter(SearchAdapter.this, 3)).toObservable());
                // flatMap with identity merges the sources, so each result is published as soon as
                // it arrives, in no fixed order.
                return io.reactivex.rxjava3.core.Observable.fromIterable(arrayList).flatMap(io.reactivex.rxjava3.internal.functions.Functions.identity());
            } else if (TextUtils.isEmpty(query)) {
                // Online with an empty query, only the remote search zipped with past searches
                // runs; the catalog and recommendation requests are skipped.
                return SearchAdapter.buildSearchResults(SearchAdapter.this, SearchAdapter.this.currentResult, query);
            } else {
                // Catalog query for at most 5 publications, highest rank first, matching the typed
                // text.
                ServiceRequest serviceRequest = new ServiceRequest(app.inject.CurrentService.get(), "catalog/publications");
                serviceRequest.addParam("orderBy", "rank desc");
                serviceRequest.addParam("q", query);
                serviceRequest.addParam("limit", String.valueOf(5));
                // A failed catalog request becomes an empty list, so this branch still emits
                // through SearchResultSetter code 2 instead of ending the merged stream.
                arrayList.add(new io.reactivex.rxjava3.internal.operators.single.SingleMap(new io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn<>(new io.reactivex.rxjava3.internal.operators.single.SingleMap<>(serviceRequest.get(), CatalogPublicationsMapper.INSTANCE), EmptyListOnError.INSTANCE, null), new SearchResultSetter(SearchAdapter.this, 2)).toObservable());
                // A constant empty list is passed through SearchResultSetter code 4, so whatever
                // that setter fills is reset to empty for each non-empty online query.
                arrayList.add(new io.reactivex.rxjava3.internal.operators.single.SingleMap(io.reactivex.rxjava3.core.Single.just(new ArrayList<>()), new SearchResultSetter(SearchAdapter.this, 4)).toObservable());
                // This reads currentResult when the query starts, so the zip writes into the
                // object current at that moment.
                arrayList.add(SearchAdapter.buildSearchResults(SearchAdapter.this, SearchAdapter.this.currentResult, query));
                // Recommendations (limit 10, errors turned into an empty list) are zipped with the
                // repository search. RecommendationsWithHistory combines both into currentResult,
                // and the zip emits only after both complete.
                arrayList.add(io.reactivex.rxjava3.core.Single.zip(new io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn<>(SearchService.getRecommendations(query, 10), EmptyListOnError.INSTANCE, null), AppContext.getInstance().getSearchRepository().search(query), new RecommendationsWithHistory(SearchAdapter.this.currentResult)).toObservable());
                return io.reactivex.rxjava3.core.Observable.fromIterable(arrayList).flatMap(io.reactivex.rxjava3.internal.functions.Functions.identity());
            }
        }

        @Override
        public final void publishResult(FilterResult filterResult) {
            // items is cleared first, so each published result replaces the list entirely. A null
            // result leaves only the footer.
            SearchResult searchResult = (SearchResult) filterResult;
            SearchAdapter.this.items.clear();
            if (searchResult != null) {
                // Sections are added in Section declaration order, so reordering that enum
                // reorders the list.
                Iterator it = new ArrayList(Arrays.asList(Section.values())).iterator();
                while (it.hasNext()) {
                    Section section = (Section) it.next();
                    if (Section.Sources.equals(section)) {
                        // A null list means that part of the result was never filled, so the
                        // section and its header are skipped.
                        List<Publication> list = searchResult.value.sources;
                        if (list != null) {
                            SearchAdapter.this.addSource(list);
                        }
                    } else if (Section.HotSpots.equals(section)) {
                        List<HotSpotInfo> list2 = searchResult.value.hotSpots;
                        if (list2 != null) {
                            SearchAdapter.this.addHotSpots(list2);
                        }
                    } else if (Section.History.equals(section)) {
                        List<Suggestion> list3 = searchResult.value.history;
                        if (list3 != null) {
                            SearchAdapter.this.addHistory(list3);
                        }
                    } else if (Section.Recommendations.equals(section)) {
                        List<SearchService.Recommendation> list4 = searchResult.value.recommendations;
                        if (list4 != null) {
                            SearchAdapter.this.addRecommendations(list4);
                        }
                    }
                }
            }
            // The footer comes after all sections, including when the result was null.
            SearchAdapter.this.addFooters();
            Activity activity = Navigation.getActivity(SearchAdapter.this.getContext());
            // Notifying is skipped when the activity is gone or finishing, so a late async result
            // does not touch a dead UI.
            if (activity != null && !activity.isFinishing()) {
                try {
                    SearchAdapter.this.notifyDataSetChanged();
                } catch (Throwable th) {
                    // Failures while notifying are logged and handed to the app error handler, not
                    // rethrown into the Rx callback.
                    ErrorLogger.log(th);
                    ((di.AppComponentImpl) app.inject.Injector.component).errorHandlerProvider.get().handleError(th);
                }
            }
        }
    };
    /**
     * Supplies the Context for inflating rows and strings, and is the view whose query history
     * rows set.
     */
    public final SearchView searchView;
    /**
     * Cleared, not disposed, in dispose(), so it can still accept new disposables afterwards.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * The rows currently shown; positions here are the adapter positions used by getView and
     * getItemViewType.
     */
    public ArrayList items = new ArrayList();
    /**
     * Disposed in dispose(); under RxJava rules, anything added to a disposed CompositeDisposable
     * is disposed at once.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable searchDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Accumulates the sections of the current query across the merged sources; replaced with a
     * fresh instance when the query is empty.
     */
    public SearchResult currentResult = new SearchResult();

    /**
     * Section title row. It carries no data object, only the title string shown in a
     * SearchHeaderListItem.
     */
    public final class HeaderItem extends SearchItem {
        public String title;

        public HeaderItem(ItemType itemType, String str) {
            super(null, itemType);
            this.title = str;
        }

        @Override
        public final View bindView(View view) {
            SearchHeaderListItem searchHeaderListItem = (SearchHeaderListItem) view;
            if (searchHeaderListItem == null) {
                searchHeaderListItem = new SearchHeaderListItem(SearchAdapter.this.getContext(), null);
            }
            searchHeaderListItem.getTxtTitle().setText(this.title);
            return searchHeaderListItem;
        }
    }

    /**
     * Declaration order is the on-screen section order used by publishResult.
     */
    public enum Section {
        Sources,
        HotSpots,
        History,
        Recommendations
    }

    /**
     * Base of every row: data holds the row's model object, or null for headers and links. type's
     * ordinal is the row's view type.
     */
    public abstract class SearchItem {
        public Object data;
        public ItemType type;

        public SearchItem(Object obj, ItemType itemType) {
            this.data = obj;
            this.type = itemType;
        }

        /**
         * view is a recycled row of the same view type, or null, in which case the implementation
         * must create one.
         */
        public abstract View bindView(View view);
    }

    /**
     * Each list stays null until its source fills it; a null or empty list hides that section.
     */
    public static final class SearchResultData {
        public List<Publication> sources;
        public List<HotSpotInfo> hotSpots;
        public List<SearchService.Recommendation> recommendations;
        public List<Suggestion> history;
    }

    /**
     * Starts with an empty SearchResultData, so value is never null, though all four lists are.
     */
    public static final class SearchResult extends FilterResult<SearchResultData> {
        public SearchResult() {
            value = new SearchResultData();
        }
    }

    /**
     * Ordinals double as adapter view types, so adding or reordering values changes the view type
     * numbers and the count reported to the list.
     */
    public enum ItemType {
        SourcesHeader,
        Sources,
        SourcesNMore,
        HotSpotsHeader,
        HotSpots,
        HistoryHeader,
        History,
        RecommendationsHeader,
        Recommendations,
        AdvancedSearch,
        ClearSearch
    }

    public SearchAdapter(SearchView searchView2) {
        this.searchView = searchView2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Relies on getItemViewType so that view is either null or a row built by the same item
        // class.
        return ((SearchItem) this.items.get(i)).bindView(view);
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is the id, so ids are not stable across rebuilds.
        return (long) i;
    }

    @Override
    public final void dispose() {
        // Cancels outstanding subscriptions on both containers.
        this.disposables.clear();
        this.searchDisposable.dispose();
    }

    /**
     * Zips a remote search (arguments 4 and 5, errors become an empty list) with past searches
     * read on the io scheduler. HotSpotsWithHistory merges both into searchResult. Nothing emits
     * until both sides finish.
     */
    public static io.reactivex.rxjava3.core.Observable buildSearchResults(SearchAdapter searchAdapter, SearchResult searchResult, String query) {
        io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn remoteResults = new io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn<>(SearchService.search(query, 4, 5), EmptyResultsOnError.INSTANCE, null);
        SearchRepository repository = AppContext.getInstance().getSearchRepository();
        return io.reactivex.rxjava3.core.Single.zip(remoteResults, new io.reactivex.rxjava3.internal.operators.single.SingleFromCallable<>(new PastSearchesCallable(repository, query)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()), new HotSpotsWithHistory(searchResult)).toObservable();
    }

    private void addSource(List<Publication> list) {
        if (!list.isEmpty()) {
            // One formatter in the device locale is shared by all source rows of this rebuild, for
            // example "5 Mar 2024" style dates.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            // The header is added only when there is at least one source, which the empty check
            // above guarantees.
            this.items.add(new HeaderItem(ItemType.SourcesHeader, getContext().getString(R.string.local_store_title)));
            for (int i = 0; i < list.size(); i++) {
                this.items.add(new SourceItem(this, list.get(i), ItemType.Sources, simpleDateFormat));
            }
        }
    }

    private void addHotSpots(List<HotSpotInfo> list) {
        if (!list.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.HotSpotsHeader, getContext().getString(R.string.hotspots)));
            for (int i = 0; i < list.size(); i++) {
                this.items.add(new HotSpotItem(this, list.get(i), ItemType.HotSpots));
            }
        }
    }

    private void addHistory(List<Suggestion> list) {
        if (!list.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.HistoryHeader, getContext().getString(R.string.history)));
            for (int i = 0; i < list.size(); i++) {
                this.items.add(new HistoryItem(this, list.get(i), ItemType.History));
            }
            // The clear-history row is offered only while the network is connected, and only under
            // a non-empty history.
            if (ConnectivityUtils.isNetworkConnected()) {
                this.items.add(new ClearHistoryItem(this, ItemType.ClearSearch));
            }
        }
    }

    private void addRecommendations(List<SearchService.Recommendation> list) {
        if (!list.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.RecommendationsHeader, getContext().getString(R.string.suggestions)));
            for (int i = 0; i < list.size(); i++) {
                this.items.add(new RecommendationItem(this, list.get(i), ItemType.Recommendations));
            }
        }
    }

    private void addFooters() {
        // The advanced search link requires both a connection and device support.
        if (ConnectivityUtils.isNetworkConnected() && DeviceTypes.supportsAdvancedSearch()) {
            this.items.add(new AdvancedSearchItem(this, ItemType.AdvancedSearch));
        }
    }

    @Override
    public final int getViewTypeCount() {
        // One view type per ItemType value, 11 in all, matching the ordinals returned below.
        return ItemType.values().length;
    }

    @Override
    public final int getItemViewType(int i) {
        // Returns a value from 0 to 10, always below getViewTypeCount, as the list view requires.
        return ((SearchItem) this.items.get(i)).type.ordinal();
    }

    public final Context getContext() {
        // Every row's context comes from the search view, so rows belong to its activity.
        return this.searchView.getContext();
    }
}

/*
 * Pages a category's feed items from the service, 20 per request, using a locale-specific path
 * when the section has a locale. The constructor builds a display title that includes the country
 * named by the locale. The offset and loadedItems together decide whether loadNextPage re-emits
 * items already held or requests more. Each page passes through JsonResponseMapper and
 * ItemsPostProcessor, and processItems adds the CategoryFeedMerger step.
 */
package homefeed;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.inject.AppContext;
import app.inject.Injector;
import feeditems.BaseListItemModel;
import postprocessing.ItemsPostProcessor;
import responses.JsonResponseMapper;

import java.util.List;
import java.util.Locale;

public final class CategoryFeed extends CategoryFeedView {
    public final String categoryId;
    public final String countryName;
    public final Integer sectionId;
    public final String title;
    public final String locale;
    public HomeFeedSection section;
    public int offset;

    public CategoryFeed(Service service, HomeFeedSection homeFeedSection, String categoryId) {
        super(service);
        String sectionTitle = homeFeedSection.title;
        String sectionLocale = homeFeedSection.locale;
        Integer id = homeFeedSection.id;
        AppContext.getInstance();
        Injector.component.injectCategoryFeed(this);
        this.categoryId = categoryId;
        this.locale = sectionLocale;
        String fullTitle = sectionTitle;
        String country = null;
        if (sectionLocale != null) {
            // Locales look like "language-COUNTRY"; the country name is appended to the title
            String[] split = sectionLocale.split("-");
            if (split.length > 1) {
                country = new Locale(split[0], split[1]).getDisplayCountry();
                fullTitle = sectionTitle + " | " + country;
            }
        }
        this.countryName = country;
        this.title = fullTitle;
        this.sectionId = id;
        this.section = homeFeedSection;
    }

    @Override
    public final void onItemsLoaded(List<BaseListItemModel> list) {
        // Items are appended only when offset has reached the held count. Otherwise nothing is
        // added, and offset jumps to the held count, so the next loadNextPage sends a request
        // starting there. Example: offset 0 with 20 held items sets offset to 20.
        int currentOffset = this.offset;
        if (currentOffset >= this.loadedItems.size()) {
            this.loadedItems.addAll(list);
        } else {
            this.offset = this.loadedItems.size();
        }
    }

    /**
     * Tests sectionId, the section's id, not the categoryId string.
     */
    public final Boolean hasCategoryId() {
        return this.sectionId != null;
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadNextPage() {
        io.reactivex.rxjava3.core.Single observable;
        // While offset is behind the held items, the whole loadedItems list is re-emitted without
        // a request.
        if (this.offset < this.loadedItems.size()) {
            observable = io.reactivex.rxjava3.core.Single.just(this.loadedItems);
        } else {
            int currentOffset = this.offset;
            String id = this.categoryId;
            String feedLocale = this.locale;
            // For category id "42", an empty or null locale gives "v1/categories/42/feed/items",
            // and "en-CA" gives "v1/categories/42/locales/en-CA/feed/items".
            String format = TextUtils.isEmpty(feedLocale) ? String.format("v1/categories/%s/feed/items", new Object[]{id}) : String.format("v1/categories/%s/locales/%s/feed/items", new Object[]{id, feedLocale});
            ServiceRequest serviceRequest = new ServiceRequest(app.inject.CurrentService.get(), format);
            serviceRequest.addParam("limit", String.valueOf(20));
            serviceRequest.addParam("offset", String.valueOf(currentOffset));
            serviceRequest.addParam("articleFields", Integer.toString(3439));
            // The reply is mapped on the computation scheduler, and onTerminateDetach drops
            // references to the downstream once the request ends.
            observable = new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(serviceRequest.get().onTerminateDetach().observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()), new JsonResponseMapper(this, 2));
        }
        return new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(observable, new ItemsPostProcessor(this, 3)).toObservable();
    }

    @Override
    public final String getFeedType() {
        return "categories";
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> processItems(List<BaseListItemModel> list) {
        // The base processing runs first; CategoryFeedMerger then receives both its result and the
        // items as they were passed in.
        return super.processItems(list).flatMap(new CategoryFeedMerger(this, list));
    }
}

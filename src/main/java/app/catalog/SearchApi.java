// SearchApi: the back end's article search (GET search/articles): one page of the items that match
// a query, in the order asked.
package app.catalog;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;

import io.reactivex.rxjava3.core.Single;
import articlesearch.ArticleSearchQuery;

public final class SearchApi {

    private SearchApi() {
    }

    /** The page-th page (from 0) of pageSize found items (each with its Id and RegionId). */
    public static Single<JsonArray> searchArticles(ArticleSearchQuery query, int pageSize, int page, SortOrder order) {
        ServiceRequest request = new ServiceRequest(app.inject.CurrentService.get(), "search/articles");
        request.addParam("q", query.getText());
        request.addParam("type", query.getType());
        request.addParam("limit", String.valueOf(pageSize));
        request.addParam("offset", String.valueOf(page * pageSize));
        request.addParam("orderBy", order.name());
        return request.get().map(json -> json.getAsJsonObject().getAsJsonArray("items"));
    }
}

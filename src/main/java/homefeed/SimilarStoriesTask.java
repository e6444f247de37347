/*
 * Pages through the stories similar to one article. Each request fetches 20 from the service's
 * similars endpoint at the current offset, and JsonItemsMapper turns the JSON response into list
 * item models. The title shows the article's similar count, and the reported source is profile.
 */
package homefeed;

import app.books.JsonItemsMapper;
import app.inject.AppContext;
import feeditems.BaseListItemModel;
import model.Article;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.List;

public final class SimilarStoriesTask extends BaseHomeFeedTask implements Cloneable {

    public int offset;
    public Article article;

    public SimilarStoriesTask(Article article) {
        super(app.inject.CurrentService.get());
        this.article = article;
    }

    public final String getSimilarStoriesTitle() {
        int similarCount = 0;
        Article articleItem = this.article;
        // A null article leaves the count at 0 in the title.
        if (articleItem != null) {
            similarCount = articleItem.similarCount;
        }
        return AppContext.getInstance().context.getString(R.string.similar_stories, new Object[]{similarCount});
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> fetchItems() {
        Service service = this.service;
        int offset = this.offset;
        String id = this.article.getId();
        // Example: for article id 42 and offset 40, the request goes to articles/42/similars with
        // limit 20 and offset 40.
        ServiceRequest request = new ServiceRequest(service, String.format("articles/%s/similars", id));
        request.addParam("limit", String.valueOf(20));
        request.addParam("offset", String.valueOf(offset));
        // onTerminateDetach drops the downstream references once the request ends. Mapping then
        // runs on the computation scheduler.
        io.reactivex.rxjava3.core.Single response = request.get().onTerminateDetach().observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());
        JsonItemsMapper mapper = new JsonItemsMapper(this, 1);
        return new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap<>(response, mapper).toObservable();
    }

    @Override
    public final String getSource() {
        return "profile";
    }
}

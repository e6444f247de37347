/*
 * Builds reactive requests to the article service. fetchArticle fetches a single article and
 * parses it into an Article, and fetchItems fetches several items by id and returns the raw JSON.
 * ArticleKey pairs a string id with an article for equality checks.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import model.Article;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import strings.StringConcat;

public final class ArticleApi {
    public static ArrayList articles = new ArrayList();

    /**
     * Holds a string id and an article. Two keys are equal when the other object is exactly
     * ArticleKey and both its string id and its article's id match, compared with equals.
     */
    public static final class ArticleKey {
        public final String id;
        public final Article article;

        public ArticleKey(String str, Article article) {
            this.id = str;
            this.article = article;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ArticleKey.class != obj.getClass()) {
                return false;
            }
            ArticleKey articleKey = (ArticleKey) obj;
            if (!articleKey.id.equals(this.id) || !articleKey.article.getId().equals(this.article.id)) {
                return false;
            }
            return true;
        }
    }

    public static Single<Article> fetchArticle(Service service, String articleId) {
        // The path is "v1/articles/" followed by the id, so id "42" gives "v1/articles/42".
        ServiceRequest serviceRequest = new ServiceRequest(service, StringConcat.concat("v1/articles/", articleId));
        serviceRequest.addParam("confirm", "true");
        // The value goes out as the decimal text "2147483647".
        serviceRequest.addParam("articleFields", Integer.toString(Integer.MAX_VALUE));
        // The request runs on the background pool, and its result is mapped by
        // ArticleJsonMapper.ARTICLE.
        Single response = serviceRequest.get().subscribeOn(Schedulers.io());
        return response.map(ArticleJsonMapper.ARTICLE);
    }

    /**
     * Ids are joined with a trailing comma, so ["a","b"] becomes "a,b," and an empty collection
     * sends an empty string. Unlike fetchArticle, this sets no scheduler and returns the JSON
     * unparsed.
     */
    public static Single<JsonElement> fetchItems(Service service, Collection<String> collection, String viewType, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String id : collection) {
            sb.append(id);
            sb.append(",");
        }
        ServiceRequest serviceRequest = new ServiceRequest(service, "articles/GetItems");
        serviceRequest.addParam("articles", sb.toString());
        serviceRequest.addParam("pages", "");
        serviceRequest.addParam("options", "1");
        serviceRequest.addParam("comment", "LatestByAll");
        serviceRequest.addParam("viewType", viewType);
        // Entries from the map are added after the fixed parameters. A null map adds none.
        if (map != null) {
            for (String key : map.keySet()) {
                serviceRequest.addParam(key, map.get(key));
            }
        }
        return serviceRequest.get();
    }
}

/*
 * Attaches related articles to the article items of a held list. It caches the response's
 * "Articles" array and parses each entry into an Article keyed by its "Id". Then, for each
 * ArticleModel that has a relatedArticles list, it walks that article's relatedRefs and adds every
 * matching parsed Article. The same list is returned, changed in place.
 */
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import articleparsing.ArticleParser;
import model.Article;
import articles.RelatedArticleRef;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ArticleMerger2 implements io.reactivex.rxjava3.functions.Function {
    public final DeviceList feed;
    public final List items;

    public ArticleMerger2(DeviceList deviceList, List list) {
        this.feed = deviceList;
        this.items = list;
    }

    @Override
    public final Object apply(Object obj) {
        DeviceList deviceList = this.feed;
        List list = this.items;
        JsonElement jsonElement = (JsonElement) obj;
        JsonElement articlesJson = jsonElement.getAsJsonObject().get("Articles");
        if (articlesJson.isJsonArray()) {
            JsonArray asJsonArray = articlesJson.getAsJsonArray();
            // The raw array is cached with cache type 1 before parsing, so entries that later fail
            // to parse are still stored. For a TopNewsFeed, the array is appended to
            // related_stories_cache.
            deviceList.saveToCache(asJsonArray, 1, 1);
            if (asJsonArray.size() > 0) {
                HashMap hashMap = new HashMap(asJsonArray.size());
                Iterator<JsonElement> it = asJsonArray.iterator();
                while (it.hasNext()) {
                    JsonElement next = it.next();
                    // An entry that fails to parse is logged and skipped, so one bad article does
                    // not drop the others.
                    try {
                        hashMap.put(next.getAsJsonObject().get("Id").getAsString(), ArticleParser.parse(next.getAsJsonObject()));
                    } catch (Exception e) {
                        timber.log.Timber.w(e);
                    }
                }
                // Attach the parsed related articles to the articles that reference them
                Iterator itemIterator = list.iterator();
                while (itemIterator.hasNext()) {
                    BaseListItemModel item = (BaseListItemModel) itemIterator.next();
                    if (item instanceof ArticleModel) {
                        ArticleModel model = (ArticleModel) item;
                        // Only the relatedArticles list is checked for null before the refs are
                        // walked.
                        if (model.article.relatedArticles != null) {
                            Iterator<RelatedArticleRef> refIterator = model.article.relatedRefs.iterator();
                            while (refIterator.hasNext()) {
                                RelatedArticleRef ref = refIterator.next();
                                // Every item that references the same id gets the same parsed
                                // Article instance, and attach runs once per reference, so the
                                // last reference's source is applied last.
                                if (hashMap.containsKey(ref.id)) {
                                    Article article = (Article) hashMap.get(ref.id);
                                    if (article != null) {
                                        article.attach(ref.source);
                                        model.article.relatedArticles.add(article);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }
}

/*
 * A mapper whose kind picks the conversion. Kind 0 builds an item page for a Service from a JSON
 * response. Any other kind turns an ArticleListLoader's article list into an Observable of section
 * headers and article models.
 */
package app.catalog;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import catalog.ItemPage;
import functions.Mapper;
import feeditems.ArticleModel;
import items.SectionHeader;
import model.Article;
import model.ArticleGroup;
import presenters.ArticleListLoader;
import io.reactivex.rxjava3.core.Observable;

public final class RecordBuilder implements Mapper {
    public final int kind;
    public final Object target;

    public RecordBuilder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                ItemPage itemPage = new ItemPage();
                itemPage.load(service, jsonElement.getAsJsonObject());
                return itemPage;
            default:
                ArticleListLoader loader = (ArticleListLoader) this.target;
                List<Article> list = (List) obj;
                // Marks the loader for reset before the list is built, even when the list is
                // empty.
                loader.resetRequested = true;
                LinkedList linkedList = new LinkedList();
                HashSet hashSet = new HashSet();
                // Because groupKey starts as null, a first article whose group key is also null
                // gets no header.
                String groupKey = null;
                // Inserts a header whenever the group changes and skips repeated keys within a group.
                for (Article article : list) {
                    ArticleGroup group = article.group;
                    if (!TextUtils.equals(groupKey, group.key)) {
                        groupKey = group.key;
                        linkedList.add(new SectionHeader(groupKey, group.title));
                        // The seen-key set is cleared for each new group. Group keys A, A, B, A
                        // with article keys k1, k1, k2, k1 give header A, k1, header B, k2, header
                        // A, k1.
                        hashSet.clear();
                    }
                    String key = article.getKey();
                    if (!hashSet.contains(key)) {
                        linkedList.add(new ArticleModel(article));
                        hashSet.add(key);
                    }
                }
                // Items come out in list order with the headers placed between them. Every
                // article's group must be non-null.
                return Observable.fromIterable(linkedList);
        }
    }
}

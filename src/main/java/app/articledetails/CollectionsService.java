// The collections popup's requests: the device's collections and those that hold an article.
package app.articledetails;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Each method returns a Single that makes its request on subscription and runs it on the IO
 * scheduler; callers choose the thread they observe on.
 */
public final class CollectionsService {

    public Single<JsonElement> getArticleCollections(Service service, String articleId) {
        // The article id goes into the path as given, e.g. "a1" becomes
        // v1/articles/a1/collections/.
        return new ServiceRequest(service, String.format("v1/articles/%s/collections/", articleId)).get().subscribeOn(Schedulers.io());
    }

    public Single<JsonElement> removeArticle(Service service, String collectionId, String articleId) {
        // The path puts the article id before the collection id, unlike the parameter order:
        // article a1 and collection c2 give v1/articles/a1/collections/c2/remove.
        return new ServiceRequest(service, String.format("v1/articles/%s/collections/%s/remove", articleId, collectionId)).post().subscribeOn(Schedulers.io());
    }

    public Single<JsonElement> getCollections(Service service) {
        // The list of all collections uses a path without the v1 prefix.
        return new ServiceRequest(service, "collections/").get().subscribeOn(Schedulers.io());
    }
}

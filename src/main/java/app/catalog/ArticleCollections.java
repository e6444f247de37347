/*
 * Wraps the collection endpoints. fetchArticleCollections fetches an article's collections only to
 * trigger a follow-up action. fetchCollections and fetchUserCollections return all collections or
 * a user's collections as JSON, with failures replaced by a fallback value. toCollectionsJson
 * builds a request body that lists collection ids.
 */
package app.catalog;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.net.URLEncoder;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class ArticleCollections {
    public static Completable fetchArticleCollections(Service service, String articleId) {
        // The response body is dropped and only success matters. On completion ArticleIdAction
        // runs with the article id and kind 0. An error skips the action and reaches the
        // subscriber.
        return Completable.fromSingle(new ServiceRequest(service, String.format("v1/articles/%s/collections/", articleId)).get()).doOnComplete(new ArticleIdAction(articleId, 0));
    }

    public static Single<JsonElement> fetchCollections(Service service) {
        // Any failure in the request or the mapping is turned into EmptyArrayFallback's value, so
        // these steps never end the Single with an error.
        return new ServiceRequest(service, "collections/").get().map(CollectionsMember.INSTANCE).onErrorReturn(EmptyArrayFallback.INSTANCE);
    }

    public static Single<JsonElement> fetchUserCollections(Service service, String userId) {
        // The user id is URL-encoded before it goes into the path, and the request is marked as
        // authenticated.
        ServiceRequest serviceRequest = new ServiceRequest(service, "user/" + URLEncoder.encode(userId) + "/collections");
        serviceRequest.authenticate = true;
        Single response = serviceRequest.get();
        Single items = response.map(ItemsExtractor.INSTANCE);
        return items.onErrorReturn(EmptyArrayFallback.INSTANCE);
    }

    @NonNull
    public static JsonObject toCollectionsJson(Set<String> collectionIds) {
        JsonObject jsonObject = new JsonObject();
        if (collectionIds.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (String collectionId : collectionIds) {
                JsonObject collectionObject = new JsonObject();
                collectionObject.addProperty("id", collectionId);
                jsonArray.add(collectionObject);
            }
            jsonObject.add("collections", jsonArray);
        } else {
            jsonObject.add("collections", new JsonArray());
        }
        return jsonObject;
    }
}

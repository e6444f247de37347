package app.articledetails;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Stores the second response on the popup and passes it the "collections" array of the first
 * one, which is returned.
 */
public final class CollectionsResponseHandler implements BiFunction {
  public final CommentsFragment owner;

  public CollectionsResponseHandler(CommentsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final Object apply(Object first, Object second) {
    CommentsFragment owner = this.owner;
    JsonElement articleCollections = (JsonElement) first;
    JsonElement allCollections = (JsonElement) second;
    owner.collectionsResponse = allCollections;
    // Stores all collections before binding. A first response without a "collections" array makes
    // this line throw.
    owner.bindCollections(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), allCollections);
        return articleCollections;
  }
}

/*
 * RxJava Function whose kind picks one of four mappings; source and the incoming value must be of
 * the types that kind casts them to.
 */
package com.evsanor.pressreader.android.newspaperview;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import feeditems.EmptyFeedItem;
import homefeed.HomeFeedLoader;
import search.SearchRepository;
import search.SearchState;

public final class MappingFunction implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;



    public MappingFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;}
    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                // Kind 0 wraps a TileLoader for the request in a Flowable with LATEST
                // backpressure, so a slow consumer receives only the newest tile bitmap.
                BaseRenderView.PageLoader loader = (BaseRenderView.PageLoader)source;
                BaseRenderView.TileRequest request = (BaseRenderView.TileRequest)o;
                return new io.reactivex.rxjava3.internal.operators.flowable.FlowableCreate<>(new TileLoader(loader, request), io.reactivex.rxjava3.core.BackpressureStrategy.LATEST);
            case 1:
                // Kind 1 applies the source Kotlin function to the value and casts its result to
                // Pair.
                return (Pair)((Function1)source).invoke(o);
            case 2:
                // Kind 2 maps a home-feed JSON response to a Single of items; the element must be
                // a JSON object or getAsJsonObject throws.
                HomeFeedLoader feedLoader = (HomeFeedLoader)source;
                JsonElement jsonElement = (JsonElement)o;
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("FeedItems")) {
                    JsonElement jsonElement2 = jsonObject.get("FeedItems");
                    if (jsonElement2.isJsonArray()) {
                        JsonArray jsonArray = jsonElement2.getAsJsonArray();
                        // An empty FeedItems array marks the end of the feed and yields a one-item
                        // list holding an EmptyFeedItem placeholder rather than an empty list.
                        if (jsonArray.size() == 0) {
                            feedLoader.endReached = true;
                            ArrayList items = new ArrayList();
                            items.add(new EmptyFeedItem());
                            return io.reactivex.rxjava3.core.Single.just(items);
                        }
                        // A non-empty response must carry a Token string, which is stored on the
                        // loader before its items are mapped.
                        feedLoader.token = jsonObject.get("Token").getAsString();
                        return feedLoader.mapItems(jsonArray, new HomeFeedLoader.ItemMapper(feedLoader));
                    }
                }
                // A missing or non-array FeedItems value becomes an error Single rather than a
                // thrown exception.
                return io.reactivex.rxjava3.core.Single.error(new IOException("Something went wrong"));
            default:
                // Other kinds store the result list in the outer search state and return that
                // same, mutated state object.
                SearchRepository.ResultsMapper mapper = (SearchRepository.ResultsMapper)source;
                List list = (List) o;
                SearchState searchState = mapper.outer.state;
                searchState.results.items = list;
                return searchState;
        }
    }
}

/*
 * Turns one page of a JSON response into an RxJava Single of list items for a SimilarStoriesTask,
 * or, with kind 0, defers to a Function1 that returns a SingleSource. The page's Items array
 * drives paging: an empty array marks the end of the list, and otherwise the task's offset
 * advances, the task parses the items, and a SimilarsResetter runs on success. A response without
 * an Items array becomes an error Single.
 */
package app.books;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import feeditems.EndOfListItem;
import homefeed.SimilarsResetter;
import homefeed.SimilarStoriesTask;

public final class JsonItemsMapper implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;

    public JsonItemsMapper(Object source, int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            default: {
                SimilarStoriesTask task = (SimilarStoriesTask) this.source;
                JsonElement element = (JsonElement) obj;
                // Gson throws IllegalStateException here if the element is not a JSON object, so
                // that case ends in an exception rather than in the error Single below.
                JsonObject asJsonObject = element.getAsJsonObject();
                if (asJsonObject.has("Items")) {
                    JsonElement items = asJsonObject.get("Items");
                    if (items.isJsonArray()) {
                        JsonArray itemsArray = items.getAsJsonArray();
                        // An empty page ends the list
                        if (itemsArray.size() == 0) {
                            task.endReached = true;
                            ArrayList list = new ArrayList<>();
                            list.add(new EndOfListItem());
                            return io.reactivex.rxjava3.core.Single.just(list);
                        }
                        int offset = task.offset;
                        // This is read before the offset is updated, so it reflects the offset
                        // this page was requested with.
                        boolean firstPage = offset == 0;
                        // Advances the offset by the page size plus one. For example, offset 0
                        // with 20 items becomes 21, and a following 20-item page moves it to 42.
                        task.offset = itemsArray.size() + 1 + offset;
                        io.reactivex.rxjava3.core.Single parsed = task.mapItems(itemsArray);
                        SimilarsResetter mapper = new SimilarsResetter(task, firstPage);
                        return new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess<>(parsed, mapper);
                    }
                }
                return io.reactivex.rxjava3.core.Single.error(new IOException("Something went wrong"));
            }
        }
    }
}

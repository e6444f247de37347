/*
 * Adapts Kotlin functions and a JSON array of content groups into an RxJava mapping function, with
 * behavior picked by an integer kind fixed at construction. Kinds 0 and 1 pass the input to a
 * Function1 and cast its result to SingleSource or Boolean. Any other kind treats source as a
 * JsonArray, parses each entry into a ContentGroup keyed by id, and attaches those groups as
 * children of the ContentGroupItems in the incoming list. The list is changed in place and the
 * same list is returned.
 */
package app.books;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import content.ChildReference;
import content.ContentGroup;
import feeditems.BaseListItemModel;
import feeditems.ContentGroupItem;
import parsing.ContentGroupParser;

public final class FavoriteMerger implements io.reactivex.rxjava3.functions.Function {
    public final Object source;
    public final int kind;

    public FavoriteMerger(Object source, int type) {
        this.kind = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) ((Function1) this.source).invoke(obj);
            case 1:
                return (Boolean) ((Function1) this.source).invoke(obj);
            default: {
                JsonArray groupsJson = (JsonArray) this.source;
                List list = (List) obj;
                // When the array is empty, nothing is parsed and the list comes back untouched,
                // including its display options.
                if (groupsJson.size() > 0) {
                    // Parsed groups keyed by their "Id"
                    HashMap map = new HashMap<>(groupsJson.size());
                    for (JsonElement element : groupsJson) {
                        // A bad entry (not an object, or no "Id") is passed to timber.log.Timber.Forest and
                        // skipped, so the other groups still load.
                        try {
                            map.put(element.getAsJsonObject().get("Id").getAsString(),
                                    ContentGroupParser.parse(element.getAsJsonObject()));
                        } catch (Exception e) {
                            timber.log.Timber.w(e);
                        }
                    }
                    for (BaseListItemModel item : (List<BaseListItemModel>) list) {
                        if (item instanceof ContentGroupItem) {
                            ContentGroupItem groupItem = (ContentGroupItem) item;
                            ContentGroup group = groupItem.group;
                            if (group.children != null) {
                                // Each child reference looks up its parsed group by id. References
                                // with no parsed match are skipped, and a match is given the
                                // reference's order before being appended.
                                for (ChildReference reference : (ArrayList<ChildReference>) group.childRefs) {
                                    if (map.containsKey(reference.id)) {
                                        ContentGroup child = (ContentGroup) map.get(reference.id);
                                        if (child != null) {
                                            child.setOrder(reference.order);
                                            groupItem.group.children.add(child);
                                        }
                                    }
                                }
                            }
                            // This is set for every ContentGroupItem in the list, whether or not
                            // its group gained any children.
                            groupItem.displayOptions = new ContentGroupItem.DisplayOptions(false, false, false, false, true, true, true);
                        }
                    }
                }
                return list;
            }
        }
    }
}

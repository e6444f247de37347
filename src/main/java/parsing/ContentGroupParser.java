// Reads a content group from JSON: Id, Title and Children [{Id, Order}].
package parsing;

import content.ChildReference;
import content.ContentGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ContentGroupParser {
    /**
     * Id is required, since a missing one makes get() return null and the call throw; Title and
     * Children may be absent.
     */
    public static ContentGroup parse(JsonObject json) {
        ContentGroup group = new ContentGroup();
        group.id = json.get("Id").getAsString();
        group.title = json.has("Title") && !json.get("Title").isJsonNull() ? json.get("Title").getAsString() : null;
        JsonElement children = json.get("Children");
        if (children != null && children.isJsonArray()) {
            for (JsonElement e : children.getAsJsonArray()) {
                ChildReference ref = new ChildReference();
                ref.id = e.getAsJsonObject().get("Id").getAsString();
                // A child without Order gets 0; children are added in JSON order and are not
                // sorted by Order here.
                ref.order = e.getAsJsonObject().has("Order") ? e.getAsJsonObject().get("Order").getAsInt() : 0;
                group.childRefs.add(ref);
            }
        }
        return group;
    }
}

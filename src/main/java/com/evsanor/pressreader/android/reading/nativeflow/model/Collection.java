// Collection: one collection of articles that a profile keeps (id, name, type, public flag), as the back end sends it.
package com.evsanor.pressreader.android.reading.nativeflow.model;

import com.google.gson.JsonObject;

public class Collection {
    public String id;
    public String name;
    public int type;
    public boolean isPublic;
    /** The version of the API that serves the collection's items (v<apiVersion>/collections/<id>/items). */
    public int apiVersion;

    public Collection() {
    }

    public Collection(final JsonObject json) {
        id = json.has("id") ? json.get("id").getAsString() : null;
        name = json.has("name") ? json.get("name").getAsString() : null;
        type = json.has("type") ? json.get("type").getAsInt() : 0;
        isPublic = json.has("isPublic") && json.get("isPublic").getAsBoolean();
    }
}

// CollectionsMember: the mapper that takes the "collections" array out of a collections answer ({"collections": [...]}).
package app.catalog;

import com.google.gson.JsonElement;

import functions.Mapper;

public final class CollectionsMember {
    public static final Mapper<Object, Object> INSTANCE = json -> ((JsonElement) json).getAsJsonObject().get("collections");
}

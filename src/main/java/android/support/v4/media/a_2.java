// a_2: the mapper that takes the "collections" array out of a collections answer ({"collections": [...]}).
package android.support.v4.media;

import com.google.gson.JsonElement;

import functions.Mapper;

public final class a_2 {
    public static final Mapper<Object, Object> b = json -> ((JsonElement) json).getAsJsonObject().get("collections");
}

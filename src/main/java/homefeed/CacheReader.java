/*
 * Reads the cached home feed and related stories from app-private files and combines them into one
 * JSON object with items and relatedStories arrays. The home feed file must exist, while a missing
 * related stories file yields an empty array.
 */
package homefeed;

import android.content.Context;

import app.inject.AppContext;
import app.util.StreamUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class CacheReader implements Callable {

    public static final CacheReader instance = new CacheReader();

    @Override
    public Object call() throws FileNotFoundException {
        Context context = AppContext.getInstance().context;
        // openFileInput throws FileNotFoundException when homefeed_cache is missing, and call()
        // declares it and passes it to the caller.
        String homefeedCache = StreamUtils.read(context.openFileInput("homefeed_cache")).toString();
        File relatedCachePath = context.getFileStreamPath("related_stories_cache");
        StringBuilder relatedCache = null;
        // The related file is opened only after an existence check, so its absence is not an
        // error.
        if(relatedCachePath != null && relatedCachePath.exists()) {
            relatedCache = StreamUtils.read(context.openFileInput("related_stories_cache"));
        }
            
        // Both files must hold JSON arrays, because getAsJsonArray throws IllegalStateException on
        // any other element.
        JsonElement res = new JsonParser().parse(homefeedCache);
        JsonObject jsonObj = new JsonObject();
        jsonObj.add("items", res.getAsJsonArray());
        if(relatedCache != null) {
            jsonObj.add("relatedStories", new JsonParser().parse(relatedCache.toString()).getAsJsonArray());
        } else {
            jsonObj.add("relatedStories", new JsonArray());
        }
        return jsonObj;
    }
}

/*
 * Maps a JSON response to a URL by appending a fixed path to the response's "url" member.
 */
package app.catalog;

import com.google.gson.JsonElement;

import functions.Mapper;
import logging.ErrorLogger;

public final class UrlFormatter implements Mapper {
    public final String path;

    public UrlFormatter(String str) {
        this.path = str;
    }

    @Override
    public final Object apply(Object obj) {
        String path = this.path;
        JsonElement jsonElement = (JsonElement) obj;
        String url;
        try {
            // A url of "base" and a path of "p" give "base/p".
            url = String.format("%s/%s", jsonElement.getAsJsonObject().get("url").getAsString(), path);
        } catch (Exception e) {
            // A missing or non-string url, or a response that is not an object, is logged and
            // yields an empty string instead of an error.
            ErrorLogger.log(e);
            url = "";
        }
        return url;
    }
}

/*
 * Stateless function that reads the token string from a home feed response, passing an empty
 * string as the fallback.
 */
package app.catalog;

import com.google.gson.JsonElement;

import functions.Function;
import json.JsonHelpers;

/**
 * Extract homefeed paging token.
 */
public final class TokenExtractor implements Function<JsonElement, String> {
    public static final TokenExtractor INSTANCE = new TokenExtractor();

    @Override
    public final String apply(JsonElement je) {
        return JsonHelpers.getString(je, "token", "");
    }
}

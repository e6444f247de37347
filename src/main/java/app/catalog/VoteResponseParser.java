/*
 * Reads Vote, LikeItVotes and HateItVotes from a JSON object into an int array in that order;
 * getAsJsonObject throws IllegalStateException if the element is not an object.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VoteResponseParser implements io.reactivex.rxjava3.functions.Function {
    public static final VoteResponseParser INSTANCE = new VoteResponseParser();

    @Override
    public final Object apply(Object arg) {
        JsonObject json = ((JsonElement) arg).getAsJsonObject();
        return new int[] {
                json.get("Vote").getAsInt(),
                json.get("LikeItVotes").getAsInt(),
                json.get("HateItVotes").getAsInt()
        };
    }
}

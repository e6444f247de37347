// The back end's answer to a follow or unfollow: whether the user now follows and how many do.
package profiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FollowResult {
    public final boolean followed;
    public final int followers;

    public FollowResult(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        followed = o.has("IsFollowing") && o.get("IsFollowing").getAsBoolean();
        followers = o.has("Followers") ? o.get("Followers").getAsInt() : 0;
    }
}

// A publication's social profile (followers, description) and whether the user follows it.
package profiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PublicationProfile {
    public String id;
    public String name;
    public int followers;
    public boolean followed;
    /** The profile that owns a publication (the owner answer's "owner"). */
    public String owner;

    public PublicationProfile(JsonElement socialInfo) {
        if (socialInfo != null && socialInfo.isJsonObject()) {
            JsonObject o = socialInfo.getAsJsonObject();
            id = o.has("Id") ? o.get("Id").getAsString() : null;
            name = o.has("Name") ? o.get("Name").getAsString() : null;
            followers = o.has("Followers") ? o.get("Followers").getAsInt() : 0;
            owner = o.has("owner") ? o.get("owner").getAsString() : null;
        }
    }

    /** Whether the user follows the publication. */
    public boolean getStatus() {
        return followed;
    }

    public void setStatus(boolean followed) {
        this.followed = followed;
    }
}

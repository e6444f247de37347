/*
 * Maps a JSON response into a model object chosen by kind. ARTICLE parses an article, and PROFILE
 * builds a publication profile.
 */
package app.catalog;

import com.google.gson.JsonElement;

import functions.Mapper;
import json.JsonHelpers;
import parsing.ArticleParser;
import profiles.PublicationProfile;

public final class ArticleJsonMapper implements Mapper {
    public static final ArticleJsonMapper ARTICLE = new ArticleJsonMapper(0);
    public static final ArticleJsonMapper PROFILE = new ArticleJsonMapper(1);
    public final int kind;

    public ArticleJsonMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 parses an article. Any other value, not only 1, takes the profile branch.
        switch (this.kind) {
            case 0:
                return ArticleParser.parse(((JsonElement) obj).getAsJsonObject());
            default:
                PublicationProfile publicationProfile = new PublicationProfile(((JsonElement) obj).getAsJsonObject().get("SocialInfo"));
                // The follow flag is read by the dotted path "UserFollowers.IsFollowing" on the
                // whole response, while the profile itself comes only from "SocialInfo".
                publicationProfile.followed = JsonHelpers.getBoolean((JsonElement) obj, "UserFollowers.IsFollowing");
                return publicationProfile;
        }
    }
}

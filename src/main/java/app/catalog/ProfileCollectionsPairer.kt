/*
 * Pairs a collections JSON response with the captured profile's owner, leaving the JSON unchanged.
 */
package app.catalog

import com.google.gson.JsonElement
import profiles.PublicationProfile

class ProfileCollectionsPairer(val profile: PublicationProfile) : (JsonElement) -> Pair<String, JsonElement> {
    override fun invoke(collections: JsonElement): Pair<String, JsonElement> {
        return Pair(profile.owner, collections)
    }
}

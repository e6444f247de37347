/*
 * Builds catalog requests for a publication by CID: its owner profile, its mastheads and its
 * collection group. Collections take two steps: the owner is requested first, that owner's user
 * collections are fetched and paired with it, and the pair becomes a CollectionGroup tagged with
 * the owner.
 */
package app.catalog

import collectiongroup.CollectionGroup
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.net.ServiceRequest
import profiles.PublicationProfile

object PublicationRequests {
    @JvmStatic
    fun getCollections(
        service: Service,
        cid: String
    ): io.reactivex.rxjava3.core.Single<CollectionGroup> {
        // If the owner request fails, the collections are never requested and the error passes
        // through.
        return getOwner(service, cid)
            .flatMap { profile: PublicationProfile ->
                ArticleCollections.fetchUserCollections(service, profile.owner)
                    .map(ProfileCollectionsPairer(profile)::invoke)
            }
            .map(CollectionMapper::invoke)
    }

    @JvmStatic
    fun getOwner(service: Service, cid: String): io.reactivex.rxjava3.core.Single<PublicationProfile> {
        return ServiceRequest(service, "catalog/publications/$cid/owner")
            .get()
            .map(ProfileMapper::invoke)
    }

    @JvmStatic
    fun getMastheads(service: Service?, cid: String): io.reactivex.rxjava3.core.Single<MastheadInfo> {
        return ServiceRequest(service, "catalog/publications/$cid/mastheads")
            .get()
            .map(MastheadMapper::invoke)
    }

    object ProfileMapper : (JsonElement) -> PublicationProfile {
        override fun invoke(result: JsonElement): PublicationProfile {
            return PublicationProfile(result)
        }
    }

    object CollectionMapper : (Pair<String, JsonElement>) -> CollectionGroup {
        override fun invoke(pair: Pair<String, JsonElement>): CollectionGroup {
            val collections = CollectionGroup.fromJsonArray(pair.second.asJsonArray)
            // The group's cid becomes the owner from the pair, not the CID that was requested.
            collections.cid = pair.first
            return collections
        }
    }

    object MastheadMapper : (JsonElement) -> MastheadInfo {
        override fun invoke(element: JsonElement): MastheadInfo {
            // A new Gson instance is created for each response.
            return Gson().fromJson(element, MastheadInfo::class.java)
        }
    }
}

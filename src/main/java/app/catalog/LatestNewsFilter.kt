package app.catalog

import collectiongroup.CollectionGroup
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * Maps a list of collections to a [Pair]<String, Boolean>, where [String] is the CID of the
 * given newspaper and [Boolean] indicates if the "latest-news" collection was found in the list.
 */
class LatestNewsFilter(
        val newspaper: Publication
) : (CollectionGroup) -> Pair<String, Boolean> {
    override fun invoke(collections: CollectionGroup): Pair<String, Boolean> {
        // The match is exact and case-sensitive, and an empty group gives false. The CID comes
        // from the publication, not from the group's cid.
        return Pair(newspaper.cid, collections.find { collection ->
            collection.id == "latest-news"
        } != null)
    }
}

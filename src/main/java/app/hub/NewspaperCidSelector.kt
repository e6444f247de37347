// NewspaperCidSelector: a hub newspaper row's cid, for joining cids into one query.
package app.hub

import com.evsanor.pressreader.android.publications.model.HubItem

internal object NewspaperCidSelector : (HubItem.Newspaper) -> CharSequence {
    override fun invoke(newspaper: HubItem.Newspaper): CharSequence = newspaper.publication.cid
}

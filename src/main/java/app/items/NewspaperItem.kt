// A page set of an issue in a feed: the publication and issue, its pages and the page it opens at.
package app.items

class NewspaperItem(
    @JvmField val publicationId: String,
    @JvmField val issueId: String,
    @JvmField val pages: List<Page>,
    @JvmField val startIndex: Int
) {
    /** The same under the owner rows' names: the publication's cid and the page the set opens at. */
    @JvmField val cid = publicationId
    @JvmField val selection = startIndex

    /** The owner's name and avatar, where an owner row shows them. */
    @JvmField var name: String? = null
    @JvmField var avatarUrl: String? = null

    /** A page of the set: its number, the issue's date as shown, and its image on the image server. */
    class Page(@JvmField val number: Int, @JvmField val date: String, @JvmField val imageId: String?)
}

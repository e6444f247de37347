// A page set of an issue in a feed: the publication and issue, its pages and the page it opens at.
package app.items

class NewspaperItem(
    @JvmField val publicationId: String,
    @JvmField val issueId: String,
    @JvmField val pages: List<Page>,
    @JvmField val startIndex: Int
) {
    /** A page of the set: its number, the issue's date as shown, and its image on the image server. */
    class Page(@JvmField val number: Int, @JvmField val date: String, @JvmField val imageId: String?)
}

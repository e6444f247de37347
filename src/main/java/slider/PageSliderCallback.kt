// The page slider's link to the page viewer: the pages of the issue as its download holds them.
package slider

import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.StoragePaths
import model.Page
import model.PageDocument

class PageSliderCallback(val view: NewspaperView) {
    private val pageFile = Regex("p(\\d+)\\.pdf")

    /** The pages whose files the issue holds, in order. */
    fun pages(): List<Page> {
        val issue = view.newspaper
        val files = StoragePaths.resolve("issues/" + issue.id).list() ?: emptyArray()
        return files.mapNotNull { pageFile.matchEntire(it)?.groupValues?.get(1)?.toInt() }
            .sorted()
            .map { Page(PageDocument(issue), it) }
    }

    /** The page the viewer shows. */
    fun currentPage(): Int = view.pagesView.tile.page?.number ?: 0
}

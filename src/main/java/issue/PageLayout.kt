// The pages of a downloaded issue, from the pages its articles stand on.
package issue

import app.xml.DownloadedBook

class PageLayout(val pages: List<Page>) {
    companion object {
        @JvmStatic
        fun load(item: DownloadedBook): PageLayout =
            PageLayout((item.issueLayout?.articles ?: emptyList()).map { it.page }.distinct().sorted().map { Page(it) })
    }
}

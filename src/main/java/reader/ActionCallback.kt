// ActionCallback: opens a downloaded issue in the reader, as its PDF when pdf is true.
package reader

import android.content.Context
import android.os.Bundle
import app.navigation.Navigation
import app.xml.DownloadedBook
import com.evsanor.pressreader.android.newspaperview.PageFragment
import reader.flow.ArticleFlowFragment

class ActionCallback(val book: DownloadedBook, val pdf: Boolean) {

    /**
     * Shows the issue on the context's router: its first page from its folder when pdf, else its
     * articles in the text view (the article flow).
     */
    fun open(context: Context) {
        Navigation.getRouterFragment(context)?.showFragment(if (pdf) PageFragment().apply {
            arguments = Bundle().apply { putString(PageFragment.ARG_ISSUE, "${book.cid}-${book.issueDateString}"); putInt(PageFragment.ARG_PAGE, 1) }
        } else ArticleFlowFragment().apply {
            arguments = Bundle().apply { putLong("my_library_item_id", book.identifier.toLong()) }
        })
    }
}

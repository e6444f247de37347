// ActionCallback: opens a downloaded issue in the reader, as its PDF when pdf is true.
package reader

import android.content.Context
import android.os.Bundle
import app.navigation.Navigation
import app.xml.DownloadedBook
import reader.flow.ArticleFlowFragment

class ActionCallback(val book: DownloadedBook, val pdf: Boolean) {

    /** Shows the articles in the text view (the article flow) on the context's router. */
    fun open(context: Context) {
        Navigation.getRouterFragment(context)?.showFragment(ArticleFlowFragment().apply {
            arguments = Bundle().apply { putLong("my_library_item_id", book.identifier.toLong()) }
        })
    }
}

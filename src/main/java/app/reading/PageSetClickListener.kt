package app.reading

import android.view.View
import app.items.NewspaperItem
import app.listeners.ArticleListener

/** A page-set row tapped: its screen opens the page set (the kind names the row: 3, a feed's source row). */
class PageSetClickListener(private val pageSet: NewspaperItem, private val listener: ArticleListener, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onPageSetClick(pageSet, kind)
    }
}

package app.feed

import android.view.View
import app.items.NewspaperItem
import app.listeners.ArticleListener

/** A page-set row's menu button: its screen shows the page set's options at the button. */
class ContextMenuClickListener(private val listener: ArticleListener, private val pageSet: NewspaperItem,
                               private val holder: FeedSourceHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onPageSetOptions(pageSet, holder.contextMenuView)
    }
}

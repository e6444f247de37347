/*
 * Applies the host fragment's saved pages to the article, then, if the host has a sheet, updates
 * it. The sheet gets the saved flag, a message with the earliest page date and an optional
 * collection subtitle. In Bookmarks mode a delete action is added to the action list. The host's
 * list adapter is then told its data changed.
 */
package app.articledetails

import android.content.res.Resources
import android.text.TextUtils
import android.widget.BaseAdapter
import android.widget.ListView
import com.ft.ftepaper.android.R
import userdata.SavedPage
import java.util.Date
import actions.BookmarkDeleteListener
import model.Article
import menus.ActionItem
import functions.RunnableAction

class SavePagesTask(
    val host: CommentsFragment,
    val article: Article,
    val articles: MutableList<ActionItem>,
    val resources: Resources
) : RunnableAction {

    override fun run() {
        article.setSavedPages(host.pages)
        val listener = host.sheet
        if (listener != null) {
            listener.setSaved(article.isSaved)
            if (article.isSaved) {
                val collectionName = SavedPage.collectionName(host.pages)
                listener.apply {
                    // Starts from the current time and keeps the earliest page date, so with no
                    // pages the message shows the current date.
                    var date = Date()
                    for (page in host.pages) {
                        if (page.date.before(date)) {
                            date = page.date
                        }
                    }
                    message = host.context.getString(
                        R.string.page_set_saved,
                        host.dateFormat.format(date)
                    )
                    if (host.settings.collections.enabled) {
                        // The subtitle is set only when collections are enabled; an empty
                        // collection name clears it.
                        subtitle = if (TextUtils.isEmpty(collectionName)) {
                            ""
                        } else {
                            "${host.context.getString(R.string.collections)}: $collectionName"
                        }
                    }
                }

                if (host.mode == ReadingMode.Bookmarks) {
                    // Inserted before the last item, so the list must be non-empty, or the index
                    // -1 throws.
                    articles.add(
                        articles.size - 1, ActionItem(
                            0,
                            R.drawable.ic_bookmark_delete,
                            resources.getString(R.string.btn_delete),
                            null,
                            BookmarkDeleteListener(host, article)
                        )
                    )
                }
            }
            ((host.contentView as ListView).adapter as BaseAdapter).notifyDataSetChanged()
        }
    }
}

/*
 * Handles a failed issue load by logging the throwable and still binding the holder's page set,
 * with no source name, no masthead image and left-to-right page order.
 */
package app.feed

import app.listeners.ArticleListener
import app.items.NewspaperItem
import qq.LayoutManager as ArticleLayoutManager

internal class ErrorCallback(private val holder: FeedSourceHolder, private val pageSet: NewspaperItem,
                             private val listener: ArticleListener, private val layoutManager: ArticleLayoutManager) :
        Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        holder.bindPageSet(pageSet, null, null, false, listener, layoutManager)
    }
}

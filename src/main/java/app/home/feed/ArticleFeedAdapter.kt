/*
 * Feed adapter that gives view types 2 and 101 through 106 an ArticleHolder on the rss_article
 * layout, and hands every other view type to BaseFeedAdapter.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.ParallaxViewHolder
import com.ft.ftepaper.android.R

class ArticleFeedAdapter : BaseFeedAdapter() {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        when (viewType) {
            2, in 101..106 ->
                return ArticleHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.rss_article, parent, false))
                        .apply { setDefaultFilter() }
        }
        // Types not matched above reach here, since the when has no else branch.
        return super.createViewHolder(parent, viewType)
    }
}

/*
 * Chooses the view holder for a feed row from its view type: type 1 gets a section header, types 2
 * and 101 through 106 get an article holder whose layout depends on whether the device is a
 * tablet, and every other type falls back to the base factory.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ft.ftepaper.android.R

class ArticleViewHolderFactory(private val isTablet: Boolean) : FeedViewHolderFactory() {

    override fun createViewHolder2(parent: ViewGroup, type: Int): ParallaxViewHolder<*> =
            when (type) {
                1 -> SectionHeaderViewHolder.createViewHolder(parent)
                // View type 2 and 101..106 share the article layouts.
                2, 101, 102, 103, 104, 105, 106 -> {
                    if (isTablet) {
                        val view = LayoutInflater.from(parent?.context)
                                .inflate(R.layout.search_tablet_article, parent, false)
                        TabletArticleHolder(view, null)
                    } else {
                        val view = LayoutInflater.from(parent?.context)
                                .inflate(R.layout.search_phone_article, parent, false)
                        PhoneArticleHolder(view, null)
                    }
                }
                else -> super.createViewHolder2(parent, type)!!
            }

}

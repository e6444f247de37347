// The related stories under a feed row: one card (title) per story in a horizontal row; a tap opens the story.
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import model.Article
import qq.LayoutManager

/**
 * A HorizontalScrollView may hold only one direct child, so the cards go into storiesContainer
 * rather than into the scroll view itself.
 */
class RelatedStoriesView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    /**
     * The container is added once, when the view is built; LinearLayout's default horizontal
     * orientation lines the cards up side by side.
     */
    @JvmField
    val storiesContainer = LinearLayout(context).also { addView(it) }

    fun bind(articles: List<Article>, settings: LayoutManager.Settings, listener: StoryListener) {
        // Clearing first lets bind run again on the same view without stacking old cards; an empty
        // list leaves the row empty.
        storiesContainer.removeAllViews()
        for (article in articles) {
            storiesContainer.addView(TextView(context).apply {
                text = article.title
                maxLines = 3
                setOnClickListener { listener.onStoryClick(article) }
                // The long press passes the tapped card as the target, and returning true consumes
                // the press so no click follows it.
                setOnLongClickListener { listener.onStoryOptions(article, it); true }
            }, LinearLayout.LayoutParams(settings.cardWidth, LayoutParams.WRAP_CONTENT))
        }
    }

    interface StoryListener {
        fun onStoryClick(article: Article)

        fun onStoryOptions(article: Article, target: android.view.View)
    }
}

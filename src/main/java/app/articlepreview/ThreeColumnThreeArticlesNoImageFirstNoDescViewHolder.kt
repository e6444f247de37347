// A composite feed row of the feed's view-type map (FeedViewHolderFactory): its articles in its layout's slots.
package app.articlepreview

import android.view.View
import app.feed.CompositeArticlesHolder

class ThreeColumnThreeArticlesNoImageFirstNoDescViewHolder(itemView: View) : CompositeArticlesHolder(itemView)

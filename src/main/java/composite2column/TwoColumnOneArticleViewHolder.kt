// A composite feed row of the feed's view-type map (FeedViewHolderFactory): its articles in its layout's slots.
package composite2column

import android.view.View
import app.feed.CompositeArticlesHolder

class TwoColumnOneArticleViewHolder(itemView: View) : CompositeArticlesHolder(itemView)

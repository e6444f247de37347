// A small one-article row of the home feed (type 102).
package app.feed

import android.view.View

class SmallArticleViewHolder(itemView: View) : ArticleFlowViewHolder(itemView)

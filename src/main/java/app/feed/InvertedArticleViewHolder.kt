// A one-article row with the image under the text (type 105).
package app.feed

import android.view.View

class InvertedArticleViewHolder(itemView: View) : ArticleFlowViewHolder(itemView)

// The home feed's flow-article row (type 106), on the flow-article layout.
package app.feed

import android.view.View

class HomefeedFlowArticleViewHolder(itemView: View) : ArticleFlowViewHolder(itemView)

// A compact one-article row with its image (type 104).
package app.feed

import android.view.View

class CompactImageViewHolder(itemView: View) : ArticleFlowViewHolder(itemView)

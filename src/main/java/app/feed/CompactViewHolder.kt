// A compact one-article row without an image (type 103); the filter, when given, runs after each bind.
package app.feed

import android.view.View

class CompactViewHolder(itemView: View, filter: ((ArticleFlowViewHolder) -> Unit)?) : ArticleFlowViewHolder(itemView) {

    init {
        placeholderFilter = filter
    }
}

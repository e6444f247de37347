// The search results' article row on a phone (ArticleViewHolderFactory); the filter, when given, runs after each bind.
package app.feed

import android.view.View

class PhoneArticleHolder(itemView: View, filter: ((ArticleFlowViewHolder) -> Unit)?) : ArticleFlowViewHolder(itemView) {

    init {
        placeholderFilter = filter
    }
}

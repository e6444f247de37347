// What a feed's rows tell their screen: an article tapped, or its options asked for.
package app.listeners

import android.view.View
import model.Article

interface ArticleListener {
    fun onArticleClick(article: Article)

    fun onArticleOptions(article: Article, view: View)
}

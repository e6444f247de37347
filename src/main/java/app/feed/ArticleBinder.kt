// Fills one article slot of a feed row (title, summary, source, image) and opens the article on a tap.
package app.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.images.ImageUrls
import app.listeners.ArticleListener
import model.Article
import articles.ArticleItem
import com.bumptech.glide.Glide
import com.ft.ftepaper.android.R

class ArticleBinder {

    companion object {

        /** Title, summary and image, the summary as long as the slot's layout lets it be. */
        @JvmStatic
        fun bindArticle(listener: ArticleListener, view: ViewGroup, article: Article, image: ArticleItem?) {
            bind(listener, view, article, image, true)
        }

        /** As above, the summary cut to at most summaryLines lines (bigger slots get more). */
        @JvmStatic
        fun bindArticle(listener: ArticleListener, view: ViewGroup, article: Article, summaryLines: Int, image: ArticleItem?) {
            bind(listener, view, article, image, true)
            view.findViewById<TextView>(R.id.summary)?.maxLines = summaryLines
        }

        /** Title and image only. */
        @JvmStatic
        fun bindArticleCompact(listener: ArticleListener, view: ViewGroup, article: Article, image: ArticleItem?) {
            bind(listener, view, article, image, false)
        }

        /** "Source · date", or whichever of the two is known. */
        @JvmStatic
        fun bindSource(name: String?, date: String?, view: TextView) {
            view.text = listOfNotNull(name?.takeIf { it.isNotEmpty() }, date?.takeIf { it.isNotEmpty() }).joinToString(" · ")
        }

        private fun bind(listener: ArticleListener, view: ViewGroup, article: Article, image: ArticleItem?, withSummary: Boolean) {
            view.findViewById<TextView>(R.id.title)?.text = article.title
            view.findViewById<TextView>(R.id.summary)?.apply {
                text = article.summary
                visibility = if (withSummary && !article.summary.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            view.findViewById<TextView>(R.id.source)?.let { bindSource(article.publicationName, article.date, it) }
            view.findViewById<ImageView>(R.id.image)?.let { imageView ->
                if (image == null) {
                    Glide.with(imageView).clear(imageView)
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    Glide.with(imageView).load(ImageUrls.get(image)).into(imageView)
                }
            }
            view.setOnClickListener { listener.onArticleClick(article) }
        }
    }
}

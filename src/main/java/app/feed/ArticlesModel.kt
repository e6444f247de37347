// A composite feed row: several articles, each with the image its slot shows, laid out by the row's type.
package app.feed

import model.Article
import articles.ArticleItem
import feeditems.BaseListItemModel

class ArticlesModel(private val viewType: Int, @JvmField val articles: List<Item>) : BaseListItemModel {

    override fun getType(): Int = viewType

    class Item(@JvmField val article: Article, @JvmField val imageInfo: ArticleItem?)
}

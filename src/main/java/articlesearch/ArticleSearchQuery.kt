// An articles search: the text typed and the kind of content searched ("Articles").
package articlesearch

data class ArticleSearchQuery(val text: String, val type: String)

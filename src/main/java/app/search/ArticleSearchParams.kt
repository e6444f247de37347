// An articles search to run: its query and how many articles a page asks for.
package app.search

import articlesearch.ArticleSearchQuery

data class ArticleSearchParams(val query: ArticleSearchQuery, val options: Int)

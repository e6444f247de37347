// The articles search query under the name the home feed's search provider uses.
package ua

typealias ArticleSearchQuery = articlesearch.ArticleSearchQuery

// The articles search query under the name the search repository uses.
package query

typealias SearchQuery = articlesearch.ArticleSearchQuery

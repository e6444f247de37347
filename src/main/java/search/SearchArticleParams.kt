// The articles search parameters under the name the search view model uses.
package search

typealias SearchArticleParams = app.search.ArticleSearchParams

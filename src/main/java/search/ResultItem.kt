// A suggestion row (a publication or search text) under the name the search view model uses.
package search

typealias ResultItem = app.search.Suggestion

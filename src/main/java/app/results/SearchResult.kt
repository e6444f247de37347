// What a publications search shows: the rows found with the filter lists beside them.
package app.results

typealias SearchResult = publications.hub.SearchResultVM

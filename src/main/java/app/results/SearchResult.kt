// What a publications search shows: the rows found with the filter lists beside them (the publications
// list's result).
package app.results

typealias SearchResult = publications.hub.SearchResult

// The paged publications search under the names the search view models use: the catalogue's one and
// the one over the downloaded publications (its filter set to Downloaded by its owner).
package app.search2

typealias PublicationsSearchRepository = PublicationsSearchManager

typealias LocalPublicationsSearchRepository = PublicationsSearchManager

/** The search's state: empty, loading, the publications found or an error. */
val PublicationsSearchManager.searchResult get() = resultState

// The interests search of a service: the search view model's name for the interests manager.
package interestsearch

typealias InterestsSearcher = app.books.InterestsManager

// A catalog category under the name the search results use for it.
package titles

typealias Category = catalogmodel.Category

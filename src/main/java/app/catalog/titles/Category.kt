// A catalog category, as a search filter choice.
package app.catalog.titles

typealias Category = catalogmodel.Category

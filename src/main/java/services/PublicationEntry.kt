// A row of the publications sections under the name the search view model uses.
package services

typealias PublicationEntry = app.catalog.titles.SectionItem

// A row of the articles search's list: an article found.
package app.list

typealias BaseListItemModel = model.Article

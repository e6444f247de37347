// An article search: the text searched for and the kind of results asked ("Articles").
package ua

data class ArticleSearchQuery(val text: String, val type: String)

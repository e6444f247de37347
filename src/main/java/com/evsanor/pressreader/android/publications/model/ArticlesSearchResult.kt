// The articles an articles search found so far, how many the page held and the query they answer.
package com.evsanor.pressreader.android.publications.model

data class ArticlesSearchResult(val items: List<Any>, val totalCount: Int, val query: String)

// A screen that opens all the stories of a search-results section.
package app.listeners

import android.widget.TextView
import app.model.SectionModel
import model.Article

interface ArticleSelectListener {
    fun onSelect(type: SectionModel.Type, view: TextView, query: String?, results: List<Article>?)
}

// RadioArticle: one article the radio reads aloud: its title, section, date, source and text.
package app.radio.model

import java.util.Date

data class RadioArticle(
    val id: String,
    val title: String,
    val section: String?,
    val date: Date?,
    val sourceName: String?,
    val text: String?
)

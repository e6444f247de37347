// One section of the publications hub as the server's hub configuration describes it.
package com.evsanor.pressreader.android.publications.model

data class Section(
    val type: Type,
    val title: String? = null,
    val title_res_key: String? = null,
    val show_title: Boolean = true,
    val seeAll: Boolean = false,
    val new: Boolean = false,
    val standout: Boolean = false,
    val mode: Mode = Mode.Row,
    val cidFilter: CidFilter? = null,
    val sort: String? = null,
    val subConfig: Section? = null,
    val isCombined: Boolean = false,
)

// Which publications a hub section covers: all of them, the main service's, or the given cid(s).
package com.evsanor.pressreader.android.publications.model

sealed class CidFilter {

    object All : CidFilter()

    object Main : CidFilter()

    /** One cid, or several joined by commas. */
    data class Cid(val cid: String) : CidFilter()

    fun asCid(): Cid? = this as? Cid

    companion object {
        /** The configuration's text: "all", "main", or the cid(s); null when absent. */
        fun parse(text: String?): CidFilter? = when {
            text.isNullOrEmpty() -> null
            text.equals("all", true) -> All
            text.equals("main", true) -> Main
            else -> Cid(text)
        }
    }
}

// The articles a quick search finds (the back end's hot spots for the text).
package network

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo

class ArticleSearch {
    /** One article found: its title and publication. */
    data class Item(val value: HotSpotInfo)
}

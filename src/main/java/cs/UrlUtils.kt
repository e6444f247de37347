// Checks of URLs.
package cs

import android.webkit.URLUtil

object UrlUtils {
    /** A non-empty http(s) or other well-formed URL. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isValidUrl(url)
}

// DateFormats: the back end's date format and its attribute parsers (flags and numbers).
package app.format

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {

    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** "1" or "true" is true; anything else, or none, false. */
    @JvmStatic
    fun parseBoolean(value: String?) = value == "1" || value.equals("true", true)

    @JvmStatic
    fun parseInt(value: String?, radix: Int, default: Int) = value?.toIntOrNull(radix) ?: default
}

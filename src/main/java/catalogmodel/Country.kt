// A country of the catalog: its ISO code (lower case) and its name in the device's language.
package catalogmodel

import java.util.Locale

data class Country(val code: String, val name: String) {
    companion object {
        /** The country of a two-letter ISO code, any case; null for an unknown code. */
        @JvmStatic
        fun fromCode(code: String?): Country? {
            val upper = code?.uppercase(Locale.ROOT) ?: return null
            if (upper !in Locale.getISOCountries()) return null
            return Country(upper.lowercase(Locale.ROOT), Locale("", upper).displayCountry)
        }
    }
}

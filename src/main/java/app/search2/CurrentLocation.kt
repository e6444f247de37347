// CurrentLocation: where the user is, as far as the catalogue cares: a country.
package app.search2

import catalogmodel.Country
import java.util.Locale

class CurrentLocation(val country: Country?) {
    companion object {
        /** The device locale's country; null when the locale names none the catalogue knows. */
        fun fromLocale(): CurrentLocation? = Country.fromCode(Locale.getDefault().country)?.let { CurrentLocation(it) }
    }
}

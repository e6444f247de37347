// The article flow's translation choices: the languages to read the issue in, with the "show
// original" entry first when the issue is translated.
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.articledetails.ReadingMode
import app.xml.DownloadedBook
import translations.Translations
import java.util.Locale

class TranslationOptionsDialog(private val context: Context?, private val original: Translations.Language?) {

    interface Listener {
        fun onLanguageSelected(language: Translations.Language)
    }

    var theme = 0
    var readingMode: ReadingMode? = null
    var libraryItem: DownloadedBook? = null
    var listener: Listener? = null

    /** The languages offered: the original's entry, then the device's language. */
    fun languages(): List<Translations.Language> {
        val device = Locale.getDefault()
        return listOfNotNull(original, Translations.Language(device.language, device.displayName, arrayOf()))
            .distinctBy { it.code }
    }

    fun show(): AlertDialog {
        val languages = languages()
        return AlertDialog.Builder(context!!, theme)
            .setItems(languages.map { it.name }.toTypedArray()) { _, which -> listener?.onLanguageSelected(languages[which]) }
            .show()
    }
}

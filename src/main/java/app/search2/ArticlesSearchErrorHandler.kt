/*
 * Turns a failed article search into an error state that carries the localized server-contact
 * message, but only while the failed search is still the one shown.
 */
package app.search2

import app.inject.AppContext
import app.main.Resource
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesSearchErrorHandler(
    private val owner: PublicationsSearchViewModel2,
    private val request: Resource.Loading<ArticlesSearchResult>?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.apply {
            // Equality with request means no newer search or result has replaced it; otherwise the
            // failure is ignored.
            if (articlesSearchResult.value == request) {
                articlesSearchResult.setValue(Resource.Error(
                    AppContext.getInstance().context.getString(R.string.error_contacting_server), true
                ))
            }
        }
    }
}

/*
 * Handles a failed article search by posting a server-contact error. It does so only while the
 * search result still equals this request's loading resource, so a newer request's state is left
 * alone.
 */
package app.search2

import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import app.inject.AppContext
import app.main.Resource

class SearchErrorHandler2(val viewModel: PublicationsSearchViewModel2, val requestKey: Resource.Loading<ArticlesSearchResult>) : (Throwable) -> Unit  {
    override fun invoke(t: Throwable) {
        if (viewModel.articlesSearchResult.value == requestKey) {
            viewModel.articlesSearchResult.setValue(Resource.Error(AppContext.getInstance().context.getString(R.string.error_contacting_server), true))
        }
    }
}

/*
 * Routes an issues response from the service loader to one of two places: an issues dialog shown
 * through the fragment's dialog router, or an issues screen opened on the fragment's activity.
 */
package app.radio.player

import com.evsanor.pressreader.android.core.GetIssuesResponse

import app.inject.AppContext
import app.main.ServiceLoader

class IssuesResponseHandler(
    val host: RadioFragment,
    val presenter: AppContext
) : ServiceLoader.IssuesCallback {
    override fun onShowIssuesDialog(getIssuesResponse: GetIssuesResponse) {
        // Without a dialog router, no dialog is shown.
        host.dialogRouter?.let { dialogRouter ->
            presenter.navigator().showIssuesDialog(dialogRouter, getIssuesResponse, false)
        }
    }

    override fun onShowIssues(getIssuesResponse: GetIssuesResponse) {
        presenter.navigator().showIssues(host.getActivity(), getIssuesResponse)
    }
}

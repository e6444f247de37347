// NewspaperApi: an issue as the back end describes it (GET IssueInfo/GetIssueInfo/?issue=).
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

public final class NewspaperApi {

    private NewspaperApi() {
    }

    /** The issue's info ({"issue", "cid", ...}). */
    public static Single<JsonElement> fetchIssue(Service service, String issueId) {
        return IssueRequests.fetchIssueInfo(service, issueId);
    }

    /** The same for an owner row (its newspaper's info). */
    public static Single<JsonElement> getNewspaperInfo(Service service, String issueId) {
        return fetchIssue(service, issueId);
    }
}

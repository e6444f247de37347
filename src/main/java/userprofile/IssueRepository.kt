// IssueRepository: a publication's issues on a service (the get-issues reply), read on the calling thread.
package userprofile

import app.catalog.IssueRequests
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service

class IssueRepository {

    fun getIssues(service: Service, cid: String): GetIssuesResponse = IssueRequests.getIssues(service, cid)
}

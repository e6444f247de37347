// IssueListSource: where a publication's issue list comes from: its cid in a latest-issues cache.
package issuelist

import app.search2.LatestIssuesRepository

class IssueListSource(val cid: String, val cache: LatestIssuesRepository)

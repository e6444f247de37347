// The issues repository; built by the object graph (di.AppComponentImpl).
package userprofile

import jk.DqDataSource
import ok.XmlNodeToGetIssuesMapper
import ok.XmlNodeToIssueAccessStatusMapper

class IssuesRepository(@JvmField val dataSource: DqDataSource, @JvmField val getIssuesMapper: XmlNodeToGetIssuesMapper, @JvmField val accessStatusMapper: XmlNodeToIssueAccessStatusMapper)

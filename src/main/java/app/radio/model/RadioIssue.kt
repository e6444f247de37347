// RadioIssue: an issue played on the radio, by its cid and date joined, and its service.
package app.radio.model

import com.evsanor.pressreader.android.core.Service

class RadioIssue(val issueId: String, val service: Service)

/*
 * Fetches issue dates for several CIDs with one XML request to the key's service and returns them
 * sorted with IssueDateComparator. For each date element, the SAX start listener adds an entry to
 * the list and the end-text listener fills the shared holder. The end date is read from the ref
 * only when call runs, so it can still change after construction.
 */
package app.search2

import android.sax.Element
import android.text.TextUtils
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import app.catalog.IssueDateComparator
import app.catalog.IssueDateStartListener
import app.catalog.IssueDateListener
import app.catalog.XmlRequest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import app.main.ValueHolder

class IssueDatesRequest(private val cids: List<String>,
                        private val endDate: Ref.ObjectRef<Date?>,
                        private val pageSizeEnabled: Boolean,
                        private val owner: LatestIssuesRepository,
                        private val skip: Int,
                        private val key: Pair<Service, String>) : Callable<List<IssueDateInfo>> {
    override fun call(): List<IssueDateInfo> {
        val endDate = this.endDate.element
        // The owner's maxIssueCount applies only when paging is on; a size of 0 sends neither
        // end-date nor page-size.
        val size = if (pageSizeEnabled) owner.maxIssueCount else 0
        val service = key.first

        var params = StringBuilder("<CIDs>")
                .append(TextUtils.join(",", cids))
                .append("</CIDs>")
                .toString()
        if (size > 0) {
            // Locale.US keeps the formatted date independent of the device locale.
            if (endDate != null) params += "<end-date>" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate) + "</end-date>"
            params += "<page-size>$size</page-size>"
        }
        // Skip is always sent. For example, cids a and b with size 20, no end date and skip 0 give
        // <CIDs>a,b</CIDs><page-size>20</page-size><skip>0</skip>.
        params += "<skip>$skip</skip>"

        val dates = ArrayList<IssueDateInfo>()
        val holder = ValueHolder<IssueDateInfo>()
        val xmlMethod = "get-multiple-issue-dates"
        val xmlRequest = XmlRequest(xmlMethod, false)
        xmlRequest.body = params
        val child: Element = xmlRequest.root.getChild("date")
        child.setStartElementListener(IssueDateStartListener(holder, dates))
        child.setEndTextElementListener(IssueDateListener(holder))
        xmlRequest.execute(service, null)
        Collections.sort(dates, IssueDateComparator.INSTANCE)
        return dates
    }
}

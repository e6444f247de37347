/*
 * Fetches the issue dates of one publication as a blocking callable. It builds an XML request body
 * from the first CID, the optional end date and the optional limit. It registers listeners on the
 * date element that share a holder and fill the result list. After execute it sorts the list with
 * IssueDateComparator and drops dates after the end date.
 */
package app.search2

import android.sax.Element
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import app.catalog.IssueDateComparator
import app.catalog.IssueDateListener
import app.catalog.IssueDateStartListener
import app.catalog.XmlRequest
import app.main.ValueHolder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class IssueDatesLoader(
    val cids: List<String>,
    val key: Pair<Service, String>,
    val useLimit: Boolean,
    val repository: LatestIssuesRepository,
    val endDate: Ref.ObjectRef<Date?>
) : Callable<List<IssueDateInfo>> {

    override fun call(): List<IssueDateInfo> {
        // first() throws on an empty cids list; any further CIDs are not sent.
        val param = cids.first()
        val service = key.first
        // A limit of 0 leaves out the limit element, so the request has no count cap.
        val limit = if (useLimit) repository.maxIssueCount else 0
        // The shared ref is read once, so the body and the final filter use the same date.
        val endDate = endDate.element

        var param2 = "<CID>$param</CID>"
        if (endDate != null) {
            // For example, CID "X", no end date and a limit of 10 give
            // <CID>X</CID><format>simple</format><limit>10</limit>.
            param2 += "<end-date>${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate)}</end-date>"
        }
        param2 += "<format>simple</format>"
        if (limit > 0) {
            param2 += "<limit>$limit</limit>"
        }

        val result = ArrayList<IssueDateInfo>()
        // Carries the date being built from the start-element listener to the end-text listener.
        val trigger = ValueHolder<IssueDateInfo>()
        val viewModel = XmlRequest("get-issue-dates", false)
        viewModel.body = param2
        val response: Element = viewModel.root.getChild("date")
        response.setStartElementListener(
            IssueDateStartListener(trigger, result)
        )
        response.setEndTextElementListener(
            IssueDateListener(trigger)
        )
        viewModel.execute(service, null)

        result.sortWith(IssueDateComparator.INSTANCE)

        return if (endDate != null) {
            // Dates equal to the end date are kept; only later ones are removed.
            result.filter { it -> !it.date.after(endDate) }
        } else {
            result
        }
    }

}

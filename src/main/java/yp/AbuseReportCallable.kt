// AbuseReportCallable: an abuse report made while offline (the reason at the index picked in the report dialog):
// it is kept and sent once the connection is back.
package yp

import app.catalog.ReportReasons
import app.main.ConnectivityUtils
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

class AbuseReportCallable(private val articleId: String?, private val commentId: Long, private val which: Int, private val service: Service?) : Callable<JsonObject> {

    override fun call(): JsonObject {
        val report = JsonObject().apply {
            addProperty("commentId", commentId)
            addProperty("articleId", articleId)
            addProperty("action", ReportReasons.REASONS.get(which))
        }
        pending.add(Pair(service, report))
        synchronized(pending) {
            val subject = ConnectivityUtils.connectionSubject
            if (listeningTo !== subject) {
                listeningTo = subject
                subject.filter { it }.subscribe { sendPending() }
            }
        }
        return report
    }

    companion object {
        private val pending = CopyOnWriteArrayList<Pair<Service?, JsonObject>>()
        /** The connection subject the kept reports wait on (the start makes one). */
        private var listeningTo: Any? = null

        /** Sends each kept report; one that fails stays kept for the next connection. */
        private fun sendPending() {
            for (report in pending) {
                if (!pending.remove(report)) continue
                val request = ServiceRequest(report.first, "articlecomments/AbuseReport")
                request.setBody(report.second)
                request.post().subscribeOn(Schedulers.io()).subscribe({ }, { Timber.e(it); pending.add(report) })
            }
        }
    }
}

/*
 * Reports comments through ReportAbuseClickListener against the server kept by StandInRule. The
 * first click is sent at once. With ConnectivityUtils.wasConnected set, the second report is held
 * until the flag is reset and true is published on connectionSubject. The server then holds both
 * reports in click order, each as article id, comment id and reason name; reason 2 gives
 * Harassment and reason 3 gives Indecent.
 */
package app.main

import android.app.AlertDialog
import app.inject.Injector
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import dq.Comment
import model.Article
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ReportAbuseTest {

    private val service = Service().apply { id = 1; name = "standin"; userName = "reader"; activationNumber = "A-1001"; isActive = true }
    @get:Rule val standIn = StandInRule(service)

    /** Picking a reason in a comment's report dialog reports it, online at once, offline once the connection is back. */
    @Test
    fun aCommentIsReportedWithThePickedReason() {
        val thread = BaseCommentsThreadView().also { Injector.component.injectCommentsThreadView(it) }
        thread.service = service
        thread.article = Article().apply { id = "1002" }
        val dialog = AlertDialog.Builder(RuntimeEnvironment.getApplication()).create()

        ReportAbuseClickListener(thread, Comment(7), 1).onClick(dialog, 2)
        waitFor { standIn.server.catalog.reports.size == 1 }
        ConnectivityUtils.wasConnected = true
        ReportAbuseClickListener(thread, Comment(8), 1).onClick(dialog, 3)
        // A fixed pause gives the held report time to be sent if it were going to be, and the
        // count still at one shows it was not.
        Thread.sleep(300)
        assertEquals(1, standIn.server.catalog.reports.size)
        ConnectivityUtils.wasConnected = false
        ConnectivityUtils.connectionSubject.onNext(true)
        waitFor { standIn.server.catalog.reports.size == 2 }

        assertEquals(listOf("1002/7/Harassment", "1002/8/Indecent"), standIn.server.catalog.reports)
    }
}

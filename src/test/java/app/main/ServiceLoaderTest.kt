/*
 * Runs ServiceLoader for one title against the server of StandInRule. loader builds the
 * ServiceLoader on a MainActivity and records every response passed to showIssues. The tests read
 * the issues dialog and open the issues from it, and show the dialog again after back closed it.
 * They also retry a load that failed against a stopped server, once the base URL points at the
 * live one.
 */
package app.main

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.ApiSettings
import app.catalog.titles.CatalogService
import app.inject.AppContext
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import com.google.gson.Gson
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.StandInServer
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class ServiceLoaderTest {

    @get:Rule val standIn = StandInRule(standInService())
    private val server get() = standIn.server

    /**
     * commit() writes synchronously, so the next load already reads the new base URL.
     */
    private fun useServer(url: String) =
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, url).commit()

    private fun loader(opened: MutableList<GetIssuesResponse>): ServiceLoader {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val repository = CatalogRepository(CatalogService(activity, Gson()))
            // The anonymous subclass runs the normal showIssues first, then records the response
            // so tests can check what was opened.
            return object : ServiceLoader(activity, repository, LoadRequest("dm01", null)) {
                override fun showIssues(response: GetIssuesResponse) {
                    super.showIssues(response)
                    opened.add(response)
                }
            }
        }
    }

    /** The next dialog the loader shows once its back-end calls are answered. */
    private fun nextDialog(after: android.app.Dialog?): AlertDialog {
        // Waits for a showing dialog other than after, so a retried or repeated load is never
        // answered by the dialog that came before it.
        return await { ShadowDialog.getLatestDialog()?.takeIf { it !== after && it.isShowing } } as AlertDialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun issuesOfTheTitleAreListedAndOpenedFromTheDialog() {
        val opened = mutableListOf<GetIssuesResponse>()
        loader(opened).load(false)

        val dialog = nextDialog(null)
        assertEquals("3 issues, the latest of May 3, 2024.", dialog.message())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("dm01"), opened.map { it.cid })
        assertEquals(listOf(2, 1, 1), opened[0].issues.map { it.issueVersion })
    }

    @Test
    fun theIssuesDialogShowsAgainAfterBackClosedIt() {
        val loader = loader(mutableListOf())
        loader.load(false)
        val dialog = nextDialog(null)
        dialog.cancel()
        loader.load(false)
        assertEquals("3 issues, the latest of May 3, 2024.", nextDialog(dialog).message())
    }

    @Test
    fun aFailedLoadIsRetriedFromItsDialog() {
        val opened = mutableListOf<GetIssuesResponse>()
        // Starting on port 0 takes a free port, and stopping the server at once leaves a base URL
        // where nothing answers, so the first load fails.
        val down = StandInServer.start(0, Paths.get("stubs/server/data")).also { it.stop() }
        useServer(down.baseUrl())
        loader(opened).load(false)

        val error = nextDialog(null)
        assertEquals(error.context.getString(com.ft.ftepaper.android.R.string.error_connection), error.message())

        // The base URL is switched back before Retry is pressed, so the retried load reaches the
        // running server.
        useServer(server.baseUrl())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("3 issues, the latest of May 3, 2024.", nextDialog(error).message())
    }
}

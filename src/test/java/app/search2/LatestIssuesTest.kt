/*
 * Asks LatestIssuesRepository for the latest issues of a service and a comma-separated cid string,
 * keeping the last value its callback delivers. One title gives its three issues, newest first.
 * Two titles merge into one list ordered by date, newest first. A cid the catalogue lacks ends in
 * Resource.Empty instead of Success.
 */
package app.search2

import app.main.MainActivity
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class LatestIssuesTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun latestIssuesOfOneTitleAndOfSeveralComeFromTheIssueDateCommands() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val repository = LatestIssuesRepository()
            // Only month and day are printed, with a US locale, so the expected strings do not
            // depend on the year or the device language.
            val days = SimpleDateFormat("MM-dd", Locale.US)

            fun issues(cids: String): List<String> {
                var latest: Resource<List<Publication>>? = null
                // latest holds whatever value the callback passed most recently; the wait below
                // polls it until that value is a Success.
                repository.observeIssues(Pair(service, cids)) { latest = it }
                waitFor { latest is Resource.Success }
                return latest!!.data!!.map { it.cid + " " + days.format(it.issueDate) }
            }

            assertEquals(listOf("dm01 05-03", "dm01 05-02", "dm01 05-01"), issues("dm01"))
            // On 05-02 both titles have an issue, and dm01 comes before ev02 within that day.
            assertEquals(listOf("dm01 05-03", "dm01 05-02", "ev02 05-02", "dm01 05-01"), issues("dm01,ev02"))
        }
    }

    @Test
    fun theIssuesOfATitleTheCatalogueLacksEndEmpty() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val repository = LatestIssuesRepository()
            var latest: Resource<List<Publication>>? = null
            repository.observeIssues(Pair(service, "zz99")) { latest = it }
            waitFor { latest is Resource.Empty }
        }
    }
}

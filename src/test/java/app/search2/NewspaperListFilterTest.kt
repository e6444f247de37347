/*
 * Builds publications from a cid, an issue date given in whole days since the epoch (or none), and
 * an optional hidden flag. It runs NewspaperListFilter with date sort over them. The expected
 * order puts day 9 before day 1 and the undated title last. It drops the hidden title even though
 * that title has the latest date.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NewspaperListFilterTest {

    private fun publication(cid: String, day: Long?, hidden: Boolean = false) = Publication().apply {
        this.cid = cid
        // Day 9 becomes 9 × 86,400,000 = 777,600,000 ms after the epoch; a null day leaves
        // issueDate null.
        issueDate = day?.let { Date(it * 86_400_000L) }
        this.hidden = hidden
    }

    @Test
    fun dateSortPutsTheLatestIssueFirstAndLeavesHiddenTitlesOut() {
        val list = mutableListOf(publication("old", 1), publication("none", null), publication("new", 9), publication("secret", 20, hidden = true))
        val filter = NewspaperFilter(sort = NewspaperFilter.SortType.Date)

        val sorted = NewspaperListFilter(filter)(list)

        assertEquals(listOf("new", "old", "none"), sorted.map { it.cid })
    }
}

/*
 * ItemComparator sorts downloads by last-opened time, latest first, then by sortOrder, higher
 * first.
 */
package books

import app.xml.DownloadedBook
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemComparatorTest {

    private fun item(id: Int, opened: Long, order: Long) = DownloadedBook().apply { messageId = id; lastOpenedTime = opened; sortOrder = order }

    @Test
    fun downloadsComeLastOpenedFirstThenBySortKey() {
        // Item 4 (opened at 300) precedes item 2 (100). Items 1 and 3 were never opened, and 1,
        // with sortOrder 5, precedes 3, with 0.
        val items = listOf(item(1, 0, 5), item(2, 100, 0), item(3, 0, 0), item(4, 300, 0))
        assertEquals(listOf(4, 2, 1, 3), items.sortedWith(ItemComparator()).map { it.messageId })
    }
}

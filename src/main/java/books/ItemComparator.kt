/*
 * Orders downloaded books newest first. It compares last opened time, then message id, then sort
 * key, then issue date, each in descending order.
 */
package books

import app.xml.DownloadedBook

class ItemComparator : Comparator<DownloadedBook> {
    fun sortKey(item: DownloadedBook): Long {
        // A sortOrder of 0 or below falls back to the message id. For example, sortOrder 0 with
        // messageId 42 gives 42.
        var key = item.sortOrder
        if (key <= 0) {
            key = item.messageId.toLong()
        }
        return key
    }

    override fun compare(lhs: DownloadedBook, rhs: DownloadedBook): Int {
        val lhsOpenDate = lhs.lastOpenedTime
        val rhsOpenDate = rhs.lastOpenedTime
        var res = rhsOpenDate.compareTo(lhsOpenDate)
        // The message id tie-break applies only when at least one book has been opened. Two
        // never-opened books, both at 0, go straight to the sort key.
        if (res == 0 && (lhsOpenDate != 0L || rhsOpenDate != 0L)) {
            res = rhs.messageId.compareTo(lhs.messageId)
        }
        if (res == 0) {
            val lhsDate = lhs.issueDate
            val rhsDate = rhs.issueDate
            res = sortKey(rhs).compareTo(sortKey(lhs))
            // Issue dates are compared only when both are present; otherwise the items stay equal.
            if (res == 0 && rhsDate != null && lhsDate != null) {
                res = rhsDate.compareTo(lhsDate)
            }
        }
        return res
    }
}

// The app's analytics events: each tracked event is written to the log.
package analytics

import logging.ErrorLogger

class AnalyticsTracker {

    /** A featured document opened from the list position [listIndex]. */
    fun trackFeaturedDocument(listIndex: Int, documentId: Int) {
        ErrorLogger.tag("Analytics")
        ErrorLogger.debug("featured_document list_index=$listIndex id=$documentId")
    }
}

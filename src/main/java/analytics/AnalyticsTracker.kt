// The app's analytics events: each tracked event is written to the log.
package analytics

import logging.ErrorLogger

class AnalyticsTracker {

    /** A featured document opened from the list position [listIndex]. */
    fun trackFeaturedDocument(listIndex: Int, documentId: Int) {
        ErrorLogger.tag("Analytics")
        ErrorLogger.debug("featured_document list_index=$listIndex id=$documentId")
    }

    /** A search run from the [source] ("history", a typed query, ...) with the [text]. */
    fun trackSearch(activity: android.app.Activity?, source: String, text: String) {
        ErrorLogger.tag("Analytics")
        ErrorLogger.debug("search source=$source text=$text")
    }

    /** An [event] that happened by [action] on the [screen]. */
    fun logEvent(event: AnalyticsTypes.Event, action: AnalyticsTypes.Action, screen: AnalyticsTypes.Screen) {
        ErrorLogger.tag("Analytics")
        ErrorLogger.debug("event=$event action=$action screen=$screen")
    }

    /** Events are only written to the log, never sent anywhere. */
    fun isEnabled(): Boolean = false
}

// The analytics event of the article screen's Continue button.
package events

import logging.ErrorLogger

object ContinueEvents {
    @JvmStatic
    fun report() {
        ErrorLogger.tag("Analytics")
        ErrorLogger.debug("continue")
    }
}

// Hears the article list's loads: a loaded or failed list refreshes the screen around it.
package reader.flow

import logging.ErrorLogger

class AdapterStateListener(private val fragment: ArticleFlowFragment) {

    fun onLoaded() {
        if (fragment.view != null) fragment.refreshContent(true)
    }

    fun onError(error: Throwable) {
        ErrorLogger.log(error)
        if (fragment.view != null) fragment.refreshContent(false)
    }
}

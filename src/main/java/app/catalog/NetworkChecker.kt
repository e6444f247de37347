/*
 * Returns false without a network connection. Otherwise allowOffline short-circuits the result to
 * true; if it is off, one ping is tried and then a second ping with a longer fixed timeout.
 */
package app.catalog

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import app.main.ConnectivityUtils
import gj.AppConfiguration
import logging.ErrorLogger

class NetworkChecker(appConfiguration: AppConfiguration) {
    val allowOffline: Boolean = appConfiguration.settings.allowOffline

    fun isReachable(service: Service?, timeoutMs: Int): Boolean {
        if (!ConnectivityUtils.isNetworkConnected()) {
            return false
        }

        val isCellular = service?.shortTimeouts == true
        // With shortTimeouts set, low timeouts are raised, so 300 becomes 1000, and the second
        // ping uses 5000 ms instead of 30000.
        val timeout = if (isCellular) timeoutMs.coerceAtLeast(1000) else timeoutMs
        val pingMs = if (isCellular) 5000 else 30000

        return allowOffline || ping(service, timeout) || ping(service, pingMs)
    }

    fun ping(service: Service?, timeout: Int): Boolean {
        return XmlRequest("ping", false).also {
            it.retryEnabled = false
            it.errorReportingEnabled = false
        }.runCatching {
                executeWithTimeouts(service, null, timeout, timeout)
                true
            }
            .getOrElse {
                // Non-Exception throwables are rethrown. Other failures are logged and count as
                // unreachable unless they are a ResponseException.
                if (it !is Exception) throw it
                ErrorLogger.log(it)
                // An error response from the server still means it was reached
                it is ResponseException
            }
    }
}

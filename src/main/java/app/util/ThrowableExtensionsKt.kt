/*
 * Logs a throwable and converts it to a Resource.Error holding the connection error string, taken
 * from a Context or a ResourceProvider.
 */
package app.util

import android.content.Context
import app.main.Resource
import app.main.ResourceProvider
import com.ft.ftepaper.android.R
import timber.log.Timber

fun <T> Throwable.toConnectionErrorResult(context: Context): Resource<T> {
    // Timber.tag applies only to the next log call, so it must stay directly before Timber.e.
    Timber.tag("Throwable.toError")
    Timber.e(this)
    return Resource.Error(context.resources.getString(R.string.error_connection), true)
}

fun <T> Throwable.toConnectionErrorResultFromResources(resourcesManager: ResourceProvider): Resource<T> {
    Timber.tag("Throwable.toError")
    Timber.e(this)
    return Resource.Error(resourcesManager.getStringResource(R.string.error_connection), true)
}

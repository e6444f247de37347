// The forms in which the search view model's helpers call resources, the resources manager and the
// interests search.
package publications.hub

import app.main.Resource
import app.main.ResourceProvider

fun ResourceProvider.getString(resId: Int): String = getStringResource(resId)

fun Resource<*>?.isError(): Boolean = this is Resource.Error

fun Resource<*>?.isSuccess(): Boolean = this is Resource.Success

fun Resource<*>?.isEmpty(): Boolean = this == null || this is Resource.Empty

/** Not loaded yet: nothing, Empty, or Loading with no data. */
fun Resource<*>?.isNotLoaded(): Boolean =
    this == null || this is Resource.Empty || this is Resource.Loading && this.data == null

fun <T> Resource<T>.getData(): T? = data

/** An error keeping the data; the page flag is carried as refreshing, and it can be retried unless offline. */
fun <T> Resource<T>.createError(errorMessage: String, hasNextPage: Boolean, data: T?, noNetwork: Boolean): Resource.Error<T> =
    Resource.Error(errorMessage, !noNetwork, data, hasNextPage)

/** The interests search (RxJava 3) as the RxJava 2 Single the view model schedules. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toV2(): io.reactivex.Single<T> =
    io.reactivex.Single.create { emitter -> subscribe(emitter::onSuccess, emitter::tryOnError) }

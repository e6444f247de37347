/*
 * Models loaded data as one of four cases, Success, Error, Loading or Empty, each with a
 * refreshing flag. Success, Error and Loading override data, while Empty keeps the base getter,
 * which returns null. The helper methods build a new case and by default carry over the current
 * data and refreshing flag.
 */
package app.main

sealed class Resource<T>(open val refreshing: Boolean) {
    class Success<T>(
        override val data: T,
        override val refreshing: Boolean) : Resource<T>(refreshing)

    class Error<T>(
        var message: String,
        val retryable: Boolean,
        override val data: T? = null,
        override val refreshing: Boolean = false) : Resource<T>(refreshing)

    class Loading<T>(
        override val data: T? = null,
        override val refreshing: Boolean = false) : Resource<T>(refreshing)

    /**
     * Empty is never refreshing and always has null data.
     */
    class Empty<T> : Resource<T>(false)

    /**
     * Base getter returning null; only Empty relies on it, since the other cases override data.
     */
    open val data: T? get() = null

    /**
     * Rewraps the same case around data of another type, keeping message, retryable and
     * refreshing; Empty stays Empty and ignores d.
     */
    fun <D> withData(d: D?): Resource<D> {
        return when (this) {
            is Resource.Error -> Resource.Error(message, retryable, d, refreshing)
            is Resource.Loading -> Resource.Loading(d, refreshing)
            is Resource.Success -> if (d != null) {
                Resource.Success(d, refreshing)
            } else {
                // A Success cannot hold null, so null data turns it into a retryable Error that
                // drops the refreshing flag; e.g. Success(x, true).withData(null) gives
                // Error("Data is null", true, null, false).
                Resource.Error<D>("Data is null", true)
            }
            is Resource.Empty -> Resource.Empty()
        }
    }

    /**
     * The defaults take data and refreshing from this resource, so a Loading that already holds
     * data keeps that data in the returned Error.
     */
    fun createError(
        message: String,
        retryable: Boolean,
        data: T? = this.data,
        refreshing: Boolean = this.refreshing
    ): Resource.Error<T> {
        return Resource.Error(message, retryable, data, refreshing)
    }

    fun toSuccess(data: T, refreshing: Boolean = this.refreshing): Resource.Success<T> {
        return Resource.Success(data, refreshing)
    }

    fun toLoading(data: T? = this.data, refreshing: Boolean = this.refreshing): Resource.Loading<T> {
        return Resource.Loading(data, refreshing)
    }

}

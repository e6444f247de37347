/*
 * Merges a resource with a loading flag: either one signalling loading gives a fresh Loading,
 * otherwise the resource passes through, null included.
 */
package app.bundle.purchase

import app.main.Resource

internal object StateReducer : Function2<Resource<*>?, Boolean?, Resource<*>?> {
    override fun invoke(m: Resource<*>?, isLoading: Boolean?): Resource<*>? =
            if (m is Resource.Loading || isLoading == true) Resource.Loading<Any>() else m
}

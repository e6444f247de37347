// The resource states the search view model reads, under the package it imports them from.
package resource

import app.main.Resource
import app.main.asLoading as loadingOf

/** The resource as Loading, keeping its data; Loading with no data for none. */
fun <T> asLoading(resource: Resource<T>?): Resource<T> = resource.loadingOf()

val Resource<*>?.isError: Boolean get() = this is Resource.Error

val Resource<*>?.isLoading: Boolean get() = this is Resource.Loading

val Resource<*>?.isSuccess: Boolean get() = this is Resource.Success

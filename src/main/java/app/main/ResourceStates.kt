// Checks on a nullable Resource: whether it holds a finished result, and whether that was a success.
package app.main

/** Success or Error: the load has ended. */
fun hasResult(resource: Resource<*>?): Boolean = resource is Resource.Success<*> || resource is Resource.Error<*>

fun isSuccess(resource: Resource<*>?): Boolean = resource is Resource.Success<*>

fun isError(resource: Resource<*>?): Boolean = resource is Resource.Error<*>

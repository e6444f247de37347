// Checks on a Resource called as functions.
package app.main

/** True for a loaded (Success) resource. */
fun isSuccess(resource: Resource<*>?): Boolean = resource is Resource.Success

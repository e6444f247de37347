// Whether a resource still has to be loaded: nothing held yet, or the last load failed.
package app.main

fun shouldLoad(resource: Resource<*>?): Boolean = resource.isEmpty || resource.isError

// The data a resource carries, or null for none or no resource.
package app.main

fun <T> Resource<T>?.dataOrNull(): T? = this?.data

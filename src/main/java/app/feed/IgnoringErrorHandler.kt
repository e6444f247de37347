/*
 * Defines a no-op error handler that accepts any Throwable and discards it.
 */
package app.feed

val IgnoringErrorHandler = { _: Throwable -> Unit }

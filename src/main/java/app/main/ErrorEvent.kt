/*
 * Holds an error's title, message and positive and negative actions; extends OneShotGuard.
 */
package app.main

data class ErrorEvent(
    val title: String,
    val message: String,
    val positiveAction: ErrorAction,
    val negativeAction: ErrorAction) : OneShotGuard()

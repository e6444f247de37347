/*
 * Pairs an action's name with an optional Runnable callback, which may be null.
 */
package app.main

data class ErrorAction(val name: String, val callback: Runnable?)

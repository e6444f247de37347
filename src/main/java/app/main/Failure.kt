/*
 * Wraps an error value as a Result; toString prints it as Error(error=...).
 */
package app.main

data class Failure<T>(val error: T) : Result() {
    override fun toString(): String = "Error(error=$error)"
}

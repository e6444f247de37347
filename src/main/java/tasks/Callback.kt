// Receives the result of a piece of work, or the exception it ended with.
package tasks

interface Callback<T> {
    fun onResult(result: T)

    fun onError(error: Exception)
}

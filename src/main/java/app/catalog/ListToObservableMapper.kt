package app.catalog

/**
 * Converts a list into an observable that emits its items.
 */
object ListToObservableMapper : (List<*>) -> Any {
    override fun invoke(list: List<*>): Any {
        // The return type is Any, so callers must cast the result.
        return io.reactivex.rxjava3.core.Observable.fromIterable(list)
    }
}

/*
 * RxJava error handler that replaces any failure with an empty list.
 */
package publications.hub

object EmptyOnError : io.reactivex.rxjava3.functions.Function<kotlin.Throwable, kotlin.collections.List<kotlin.Nothing>?> {

    override fun apply(it: kotlin.Throwable) =
        emptyList<kotlin.Nothing>()

}

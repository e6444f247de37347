package publications.hub

/**
 * Every throwable maps to an empty list, and the error itself is discarded.
 */
object EmptyOnError : zt.i_2<kotlin.Throwable, kotlin.collections.List<kotlin.Nothing>?> {

    override fun apply(it: kotlin.Throwable) =
        emptyList<kotlin.Nothing>()

}

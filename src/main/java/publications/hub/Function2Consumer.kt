package publications.hub

class Function2Consumer(private val function: Function2<Any?, Any?, Any?>) : zt.b_2 {
    override fun f(first: Any?, second: Any?) {
        // The function's return value is discarded.
        function(first, second)
    }
}

// The fallback of a map the back end could not give: no entries.
package app.consumers

import io.reactivex.rxjava3.functions.Function

object EmptyMapOnError {
    @JvmField val function = Function<Throwable, MutableMap<*, *>> { mutableMapOf<Any, Any>() }
}

// The fallback of a map the back end could not give: no entries.
package androidx.appcompat.widget

import io.reactivex.rxjava3.functions.Function

object c_2 {
    @JvmField val b = Function<Throwable, MutableMap<*, *>> { mutableMapOf<Any, Any>() }
}

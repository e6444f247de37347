/*
 * Pairs an incoming result, cast to a list, with the fixed items so that both travel downstream
 * together.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.Publication

class DataInfoPairer(val items: MutableList<Publication>?) : (Any?) -> Pair<List<*>, MutableList<Publication>?> {
    override fun invoke(result: Any?): Pair<List<*>, MutableList<Publication>?> {
        return Pair(result as List<*>, items)
    }
}

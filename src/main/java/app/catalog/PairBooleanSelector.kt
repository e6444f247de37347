/*
 * Returns the Boolean second element of a pair, ignoring the first.
 */
package app.catalog

object PairBooleanSelector : (Pair<*, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<*, Boolean>): Boolean {
        return pair.second
    }
}

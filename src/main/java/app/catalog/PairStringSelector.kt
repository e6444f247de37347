/*
 * Returns the String first element of a pair, ignoring the second.
 */
package app.catalog

object PairStringSelector : (Pair<String, *>) -> String {
    override fun invoke(pair: Pair<String, *>): String {
        return pair.first
    }
}

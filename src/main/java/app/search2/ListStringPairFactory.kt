/*
 * Combines a title list and a string into a Pair, used as the zip combiner in PublicationsLoader.
 */
package app.search2

import app.catalog.titles.CatalogTitle

object ListStringPairFactory: (List<CatalogTitle>,String) ->
    Pair<List<CatalogTitle>,String> {
    override fun invoke(t1: List<CatalogTitle>, t2: String) = t1 to t2
}

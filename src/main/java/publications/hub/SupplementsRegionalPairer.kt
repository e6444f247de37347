/*
 * Pairs two lists in argument order, supplements first, matching how ListsResultHandler
 * destructures the pair.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.Publication

object SupplementsRegionalPairer : (List<Publication>, List<Publication>) -> Pair<List<Publication>, List<Publication>> {
    override fun invoke(supplements: List<Publication>, regional: List<Publication>) = supplements to regional
}

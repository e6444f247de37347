package app.catalog

import com.evsanor.pressreader.android.core.catalog.Publication
import java.util.concurrent.Callable

/**
 * Loads the publication with the given CID from the catalog store, or creates one that holds
 * only the CID when the store has none.
 */
class CatalogNewspaperLoader(
        val repository: MyNewspapersRepository,
        val cid: String
) : Callable<Publication> {
    override fun call(): Publication {
        val fromDatabase = repository.catalogStore.getPublication(null, cid)
        return if (fromDatabase != null) {
            fromDatabase
        } else {
            // This never returns null. A missing publication yields a new one with only cid set
            // and other fields at their defaults, so callers still go on with it.
            val newspaper = Publication()
            newspaper.cid = cid
            newspaper
        }
    }
}

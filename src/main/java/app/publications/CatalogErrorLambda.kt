/*
 * Shows a catalog load error in the fragment's error view, labelled with the publication title,
 * and does nothing when that view is null.
 */
package app.publications

import app.widget.bind
import com.evsanor.pressreader.android.core.catalog.Publication

class CatalogErrorLambda(private val fragment: PublicationFragment, private val catalog: Publication) : Function2<String, Throwable, Unit> {
    override fun invoke(error: String, throwable: Throwable) {
        fragment.errorView?.apply {
            bind(this, error, catalog.title)
        }
    }
}

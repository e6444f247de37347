// BundleRef: a bundle the user holds (get-active-user-bundles), with the publications it carries.
package app.bundles

import com.evsanor.pressreader.android.core.catalog.Publication

class BundleRef(val userBundleId: Int, val bundle: Item) {

    /** The bundle held, by its id. */
    data class Item(val id: Int, val name: String?)

    val publications = mutableListOf<Publication>()
}

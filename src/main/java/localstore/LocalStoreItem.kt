// One local-store filter button of the hub: its title and the catalog filter it opens.
package localstore

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

data class LocalStoreItem(val title: String, val filter: NewspaperFilter)

// Builds the view of an in-feed ad slot. No ad network's SDK is on the build, so the slot shows a
// plain box named by its ad unit.
package ads

import android.content.Context
import android.view.View
import android.widget.TextView

class AdvertisementViewBuilder {

    fun buildView(context: Context, advertisement: Ad): View = TextView(context).apply {
        text = advertisement.unitId
        minHeight = (50 * context.resources.displayMetrics.density).toInt()
    }
}

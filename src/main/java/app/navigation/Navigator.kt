// Marks the screen an activity shows: the filter it lists becomes the activity's title.
package app.navigation

import android.app.Activity
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

object Navigator {

    fun open(activity: Activity, filter: NewspaperFilter, origin: String?) {
        activity.title = filter.title
    }
}

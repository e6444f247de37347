/*
 * Drives the My Library screen inside a launched MainActivity under Robolectric, with a
 * StandInRule supplying the service. One test saves a single item to the catalog of
 * MyLibraryViewModelFactory before opening the screen. It then checks that the list shows that
 * title and that the empty view is hidden. The other test pushes an error into the fragment's view
 * model and follows the resulting dialog through to the mail intent. Both tests wait for the
 * progress view to become GONE before asserting, because loading runs asynchronously.
 */
package app.mylibrary

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.main.Resource
import app.main.MainActivity
import app.mylibrary.ui.MyLibraryFragment
import app.mylibrary.ui.MyLibraryViewModelFactory
import app.navigation.Navigation
import app.xml.MyLibraryItem
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class MyLibraryScreenTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun theLibraryListsItsSavedTitlesWhenTheServerLibraryHasNone() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Saved before the launcher tap so the screen's first load already sees the item, and
            // the single row can only come from this saved catalog.
            MyLibraryViewModelFactory.catalog.save(listOf(MyLibraryItem("dm01", "Daily Morning")))
            standin.tap(activity, R.id.launcher_my_library)
            // The ?. lets the check return false while the progress view is not yet inflated, so
            // waitFor keeps polling.
            waitFor { activity.findViewById<View>(R.id.my_library_progress)?.visibility == View.GONE }
            val list = activity.findViewById<ListView>(R.id.my_library_list)
            // Reads every adapter item from 0 to count - 1, so an extra or duplicate row fails the
            // equality as surely as a missing one.
            assertEquals(listOf("Daily Morning"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
            assertEquals(View.GONE, activity.findViewById<View>(R.id.my_library_empty).visibility)
        }
    }

    @Test
    fun anErrorStateOfTheLibraryShowsTheUnexpectedErrorDialog() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.tap(activity, R.id.launcher_my_library)
            // Taken right after the tap, so the last fragment in the router must be the
            // MyLibraryFragment; the cast throws if another fragment is on top.
            val fragment = Navigation.getRouterFragment(activity)!!.fragments.last() as MyLibraryFragment
            waitFor { activity.findViewById<View>(R.id.my_library_progress)?.visibility == View.GONE }
            // Emitted only after loading has settled, so the error is the latest state the
            // fragment observes.
            fragment.viewModel.contentState.onNext(Resource.Error("library failed", true))
            // await polls until the latest dialog is showing and returns it; the cast fails if it
            // is not an AppCompat AlertDialog.
            val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog
            assertEquals(activity.getString(R.string.unexpected_error_description), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.my_library_progress).visibility)

            // Contact us writes to the service's support address
            val mail = IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") }
            // By default Robolectric's package manager has no activity that handles mailto.
            // Registering one with an ACTION_SENDTO filter lets the positive button resolve an
            // activity and start it.
            shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName("mail", "mail.Compose"))
            shadowOf(activity.packageManager).addIntentFilterForActivity(ComponentName("mail", "mail.Compose"), mail)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling the main looper inside await lets a posted start run before
            // nextStartedActivity is read.
            assertEquals("mailto:support@localhost", await { ShadowLooper.idleMainLooper(); shadowOf(activity).nextStartedActivity }.dataString)
        }
    }
}

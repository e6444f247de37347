/*
 * Checks the collections screen under Robolectric. One test adds a screen for publication "dm01"
 * by hand; the other opens the screen twice from the launcher. The second launcher open shows a
 * collection found only in a cache file the test overwrote between the opens, so the list came
 * from that file.
 */
package screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.MainActivity
import java.io.File
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.waitFor
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CollectionScreenTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun aPublicationsCollectionsScreenListsItsOwnersPublicCollections() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = CollectionScreen.newInstance("dm01")
            // commitNow creates the fragment's view right away, which itemsLoaded and names()
            // depend on.
            activity.supportFragmentManager.beginTransaction().add(R.id.main_container, screen).commitNow()
            waitFor { screen.itemsLoaded }
            assertEquals(listOf("Latest news", "Bridges and harbours"), names(screen))
        }
    }

    @Test
    fun theConfiguredUsersCollectionsAreFetchedThenReadFromTheHourCache() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.tap(activity, R.id.launcher_collections)
            val first = app.navigation.Navigation.getRouterFragment(activity)!!.fragments.last() as CollectionScreen
            waitFor { first.itemsLoaded }
            // The default collection ("latest-news") is left out.
            assertEquals(listOf("Bridges and harbours"), names(first))
            val cached = File(activity.cacheDir, "collections_temporary_cache_p-morning")
            // The first load writes this file. Overwriting it before it exists would be replaced
            // by that write.
            waitFor { cached.exists() }
            // "Kept" exists only in this file, so the second screen showing it proves the list was
            // read from the cache.
            cached.writeText("""[{"id":"c-kept","name":"Kept","type":2}]""")
            standin.tap(activity, R.id.launcher_collections)
            val second = app.navigation.Navigation.getRouterFragment(activity)!!.fragments.last() as CollectionScreen
            waitFor { second.itemsLoaded }
            assertEquals(listOf("Kept"), names(second))
        }
    }

    private fun names(screen: CollectionScreen): List<String> {
        val list = screen.view as RecyclerView
        // Laying out at 480 by 800 px creates the row views. Only rows fitting that height are
        // read, each cast to TextView.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }
}

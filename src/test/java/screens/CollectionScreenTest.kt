package screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.MainActivity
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
            activity.supportFragmentManager.beginTransaction().add(R.id.main_container, screen).commitNow()
            waitFor { screen.itemsLoaded }
            val list = screen.view as RecyclerView
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            assertEquals(listOf("Latest news", "Bridges and harbours"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        }
    }
}

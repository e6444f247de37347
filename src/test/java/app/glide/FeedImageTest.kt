package app.glide

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFeedFragment
import app.main.MainActivity
import app.navigation.Navigation
import com.ft.ftepaper.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SchedulerProvider
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class FeedImageTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun homeFeedRowShowsItsArticlesPictureFromTheImageServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            // the launcher loads the service config, whose image server the feed's image URLs are built on
            waitFor { SchedulerProvider.get()?.baseUrl == "${standIn.server.baseUrl()}/images/standin/" }
            standin.tap(controller.get(), R.id.launcher_top_news)
            shadowOf(Looper.getMainLooper()).idle()
            val home = Navigation.getRouterFragment(controller.get())!!.fragments.last() as HomeFeedFragment
            val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // the first article's row, once Glide has put its picture (a-1007 of images.xml) in it
            val image = await {
                (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Hafen meldet mehr Umschlag" }
                    ?.findViewById<ImageView>(R.id.image)?.takeIf { it.drawable != null }
            }
            // no placeholder is set: a drawable is the picture Glide decoded from the stand-in's answer
            assertTrue((image.drawable as BitmapDrawable).bitmap.width > 0)
        }
    }
}

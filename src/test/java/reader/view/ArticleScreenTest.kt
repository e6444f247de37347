/*
 * Checks two parts of the article screen under Robolectric with StandInRule's server running. In
 * the first, ArticleFragment lists publications, a search box narrows the list, and Continue opens
 * the chosen publication's screen. In the second, an ArticleDetailsView is built by hand and
 * filled by NativeFlowController. A preview's second block stays hidden until expanded, and the
 * fragment's text size bar resizes the article text.
 */
package reader.view

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import app.articledetails.ArticleDetailsFragment
import app.main.MainActivity
import app.publications.PublicationFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController
import com.ft.ftepaper.android.R
import model.Article
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {

    /**
     * Kept in a field because the same Service is both registered by the rule and handed to
     * NativeFlowController in the second test.
     */
    private val service = standInService()

    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aSearchedPublicationIsChosenAndContinuedTo() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            ArticleFragment.open(activity)
            val list = await { activity.findViewById<ListView>(R.id.article_publications) }
            // Waiting for more than one publication makes the later drop to exactly one a real
            // effect of the search text.
            waitFor { list.adapter != null && list.adapter.count > 1 }

            activity.findViewById<EditText>(R.id.article_search).setText("Daily")
            waitFor { list.adapter.count == 1 }
            list.performItemClick(null, 0, 0)
            val title = list.adapter.getItem(0) as String
            activity.findViewById<Button>(R.id.article_continue).performClick()

            // PublicationFragment may sit inside a host fragment, so each top-level fragment's
            // children are searched along with the fragment itself.
            await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.firstOrNull { it is PublicationFragment } }
            assertEquals(true, title.contains("Daily"))
        }
    }

    @Test
    fun theTextSizeGoesToArticlesAndAPreviewOpensInFull() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = ArticleDetailsView(activity).apply { displayMode = 1; articleListener = ArticleDetailsFragment() }
            activity.findViewById<ViewGroup>(R.id.main_container).addView(view)
            NativeFlowController(service).showArticle(Article().apply { id = "1001"; publicationId = "dm01" }, view, 0, 0, false)
            val content = view.findViewById<LinearLayout>(R.id.article_content)
            // Two content blocks and a filled publication name mean article 1001 has arrived.
            waitFor { !view.loading && content.childCount == 2 && view.findViewById<TextView>(R.id.article_publication).text.isNotEmpty() }
            // a preview shows its first block until the reader reads on
            assertEquals(android.view.View.GONE, content.getChildAt(1).visibility)
            view.findViewById<Button>(R.id.article_expand).performClick()
            assertEquals(android.view.View.VISIBLE, content.getChildAt(1).visibility)

            ArticleFragment.open(activity)
            val bar = await { activity.findViewById<SeekBar>(R.id.article_text_size) }
            bar.progress = bar.progress + 2
            // textSize is in pixels, so 20 sp is scaled by scaledDensity. Two steps up the bar
            // must land on this size in the view already shown.
            assertEquals(20f * activity.resources.displayMetrics.scaledDensity, (content.getChildAt(0) as TextView).textSize)
        }
    }
}

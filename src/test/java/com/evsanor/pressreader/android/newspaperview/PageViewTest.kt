/*
 * Covers a newspaper page in two ways. The first test opens the home-feed article's page from its
 * footer and types a search before the page renders. It checks that the page renders at full width
 * and then highlights two matches, the first on the title's first word. The second test writes
 * issue 77's page 2 PDF and words index where a download puts them, then shows a 300×400 page
 * view. It posts a reader event for page 2 and checks the bitmap, its scale, the cached copy and a
 * highlight taken from the index.
 */
package com.evsanor.pressreader.android.newspaperview

import android.view.ViewGroup
import app.main.MainActivity
import app.xml.DownloadedBook
import bus.EventBus
import com.evsanor.pressreader.android.core.StoragePaths
import com.ft.ftepaper.android.R
import events.ReaderEvent
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class PageViewTest {

    @get:org.junit.Rule val standIn = standin.StandInRule(standin.standInService())

    @Test
    fun aHomeFeedArticlesPageOpensFromItsFooterAndASearchTypedBeforeItLoadsHighlightsItsWords() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val article = standin.openArticle(activity, "Harbour bridge reopens after repairs")
            article.findViewById<android.widget.TextView>(R.id.article_footer).performClick()
            // the page screen at once, before the main looper can hand it its page
            app.navigation.Navigation.getRouterFragment(activity)!!.childFragmentManager.executePendingTransactions()

            val search = activity.findViewById<android.widget.EditText>(R.id.page_search)
            val page = (search.parent as ViewGroup).findViewById<ViewGroup>(R.id.page_container).getChildAt(0) as BaseRenderView
            // Laying the view out by hand gives it a size to render into; 600 is also the MediaBox
            // width checked below.
            page.layout(0, 0, 600, 800)
            search.setText("harbour")
            // Firing IME_ACTION_SEARCH on the field starts the search the same way the keyboard's
            // search key would.
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            waitFor { page.tile.bitmap != null }
            assertEquals(600, page.tile.page.size.width)
            waitFor { page.getHighlights().size == 2 }
            // the title's first word, where the page's first line puts it
            assertEquals(android.graphics.RectF(20f, 18f, 62f, 32f), page.getHighlights()[0].bounds)
        }
    }

    @Test
    fun aPageRendersKeepsItsCopyAndHighlightsASearch() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val issue = DownloadedBook().apply { identifier = "77" }
            // the issue's files as a download leaves them: page 2 and its words index
            val dir = StoragePaths.resolve("issues/77")
            File(dir, "p2.pdf").writeText("%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >>\nBT (Harbour bridge reopens) Tj ET\n")
            // The entry 77_p2.words.xml is the index for issue 77's page 2. It holds each word's
            // rectangle in page coordinates.
            ZipOutputStream(issue.wordsArchive.outputStream()).use {
                it.putNextEntry(ZipEntry("77_p2.words.xml"))
                it.write("""<words><word t="Harbour"><rect l="20" t="18" r="80" b="30"/></word></words>""".toByteArray())
            }
            val view = BaseRenderView(activity, issue)
            activity.findViewById<ViewGroup>(R.id.main_container).addView(view, 300, 400)
            // measure(0, 0) passes UNSPECIFIED for both sides; layout then fixes the view at
            // 300×400.
            view.measure(0, 0)
            view.layout(0, 0, 300, 400)

            // a reader event asks for the page
            EventBus.instance.post(ReaderEvent(2))
            waitFor { view.tile.bitmap != null }
            // The page is 600 wide and the view 300, so the bitmap is 300 pixels wide, and 600 /
            // 300 = 2 is the scale expected next.
            assertEquals(300, view.tile.bitmap!!.width)
            assertEquals(2f, view.tile.scale)
            // File.length() is 0 for a missing file, so this fails unless the rendered copy was
            // written to disk.
            assertTrue(File(BaseRenderView.getCacheDir(view), "2/page-50").length() > 0)

            view.search("harbour")
            waitFor { view.getHighlights().isNotEmpty() }
            // The right edge 80 is the r value from the index, given in page coordinates rather
            // than scaled to the 300-pixel view.
            assertEquals(80f, view.getHighlights()[0].bounds.right)
        }
    }
}

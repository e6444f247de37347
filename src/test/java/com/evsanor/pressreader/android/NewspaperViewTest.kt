package com.evsanor.pressreader.android

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.main.MainActivity
import com.evsanor.pressreader.android.core.StoragePaths
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.ft.ftepaper.android.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class NewspaperViewTest {

    @get:org.junit.Rule val standIn = standin.StandInRule(standin.standInService())

    // the bus outlives a test: the screen is closed so its page viewer stops listening
    private val screen = Robolectric.buildActivity(MainActivity::class.java)

    @org.junit.After
    fun closeScreen() {
        screen.pause().stop().destroy()
    }

    /** The page viewer of the article's page (1001's by default), opened from the launcher's top news, the article's row, then its footer. */
    private fun openPageViewer(activity: MainActivity, title: String = "Harbour bridge reopens after repairs"): NewspaperView {
        val article = standin.openArticle(activity, title)
        article.findViewById<TextView>(R.id.article_footer).performClick()
        return standin.await { activity.findViewById<ViewGroup>(R.id.page_content)?.parent as NewspaperView? }
    }

    @Test
    fun thePagesButtonListsTheIssuesPagesAndShowsTheOneChosen() {
        val activity = screen.setup().get()
        val viewer = openPageViewer(activity)
        val page = viewer.findViewById<ViewGroup>(R.id.page_container).getChildAt(0) as BaseRenderView
        page.layout(0, 0, 600, 800)
        waitFor { page.tile.bitmap != null }
        val first = page.tile.page.number
        // another page of the issue, as its download left it
        File(StoragePaths.resolve("issues/" + page.issue.id), "p9.pdf")
            .writeText("%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >>\nBT (Ferry timetable) Tj ET\n")

        viewer.findViewById<Button>(R.id.page_toolbar_pages).performClick()
        waitFor { org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        val pages = org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow.contentView as ViewGroup
        assertEquals(listOf("$first", "9"), (0 until pages.childCount).map { (pages.getChildAt(it) as Button).text.toString() })
        pages.getChildAt(1).performClick()

        waitFor { page.tile.page.number == 9 && page.tile.bitmap != null }
        assertEquals(9, viewer.newspaper.currentPage)
        assertEquals("Page 9", viewer.findViewById<Button>(R.id.page_toolbar_pages).text.toString())
    }

    @Test
    fun theTextButtonOpensTheArticleOverThePageWhereTheFontButtonsWork() {
        val activity = screen.setup().get()
        val viewer = openPageViewer(activity)
        val settings = app.inject.AppContext.get().userSettings()

        viewer.findViewById<Button>(R.id.page_toolbar_text).performClick()
        val text = standin.await { viewer.routerFragment.articleView }
        waitFor { !text.loading }
        assertEquals("1001", text.article.id)
        viewer.findViewById<Button>(R.id.page_toolbar_font_up).performClick()
        waitFor { settings.textSizeOffset() > 0 }
        val size = settings.textSizeOffset()

        // back to the page: the article closes and the font buttons leave the size alone
        viewer.findViewById<Button>(R.id.page_toolbar_page).performClick()
        waitFor { !viewer.routerFragment.isArticleOpen }
        viewer.findViewById<Button>(R.id.page_toolbar_font_down).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(size, settings.textSizeOffset())
    }

    @Test
    fun theModeButtonFetchesAndShowsTheFacingPageAndIsKeptForThePublicationWhichThenOpensInDoublePagesOverTheFirst() {
        val activity = screen.setup().get()
        val settings = app.inject.AppContext.get().userSettings()
        // article 1006 is on page 2, alone in single-page mode; page 3 faces it: the mode button fetches it from the stand-in
        val single = openPageViewer(activity, "Library extends weekend opening hours")
        waitFor { single.pagesView.tile.bitmap != null }
        single.findViewById<Button>(R.id.page_toolbar_mode).performClick()
        val fetched = standin.await { single.facingView }
        waitFor { fetched.tile.bitmap != null }
        assertEquals(listOf(2, 3), listOf(single.pagesView.tile.page.number, fetched.tile.page.number))
        assertEquals(false, settings.isSinglePageMode("dm01", false))

        // the page opened again from the article's text over it comes in double pages, the facing page fetched with it
        single.findViewById<Button>(R.id.page_toolbar_text).performClick()
        val text = standin.await { single.routerFragment.articleView }
        waitFor { !text.loading }
        text.findViewById<TextView>(R.id.article_footer).performClick()
        val viewer = standin.await { (standin.shown(activity).findViewById<ViewGroup>(R.id.page_content)?.parent as NewspaperView?)?.takeIf { it !== single } }
        val facing = standin.await { viewer.facingView }
        waitFor { viewer.pagesView.tile.bitmap != null && facing.tile.bitmap != null }
        assertEquals(listOf(2, 3), listOf(viewer.pagesView.tile.page.number, facing.tile.page.number))

        viewer.findViewById<Button>(R.id.page_toolbar_mode).performClick()
        waitFor { viewer.facingView == null }
        assertEquals(1, viewer.findViewById<ViewGroup>(R.id.page_container).childCount)
        assertEquals(true, settings.isSinglePageMode("dm01", false))
        // the page screen under it, hidden, kept its pages
        assertEquals(fetched, single.facingView)
    }
}

/*
 * Drives an article screen and the page toolbar inside a Robolectric-built MainActivity, and
 * checks which intents, dialogs and EventBus events their buttons produce. The first test must run
 * in order. Tapping the image button starts a pick activity. Entering a video URL in the dialog
 * sets the attachment, after which a second image tap starts nothing. The share button then starts
 * a chooser that wraps the article's link. The second test subscribes to PageViewEvent before
 * clicking, so both toolbar actions are captured in click order.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.articledetails.ArticleDetailsFragment
import app.main.MainActivity
import bus.EventBus
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.ft.ftepaper.android.R
import events.PageViewEvent
import model.Article
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ArticleActionsTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun anArticleIsSharedAndItsCommentTakesOneAttachment() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = standin.openArticle(activity, "Harbour bridge reopens after repairs")

            view.findViewById<Button>(R.id.comment_add_image).performClick()
            // Robolectric's nextStartedActivityForResult removes the oldest recorded start, so
            // this call consumes the picker start and leaves the queue empty for the null check
            // further down.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(30001, pick.requestCode)
            assertEquals(Intent.ACTION_PICK, pick.intent.action)

            view.findViewById<Button>(R.id.comment_add_video).performClick()
            // getLatestDialog returns the dialog shown most recently, here the one opened by the
            // video button; the cast fails if it is not an AppCompat AlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.comments_video_url)!!.setText("https://video.example.invalid/v/7")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Polls until the attachment label shows the entered URL, so the next image tap only
            // happens once the video is attached.
            waitFor { view.findViewById<TextView>(R.id.comment_attachment).text == "https://video.example.invalid/v/7" }
            // one attachment a comment: the picture button asks no more
            view.findViewById<Button>(R.id.comment_add_image).performClick()
            // Null means the second image tap recorded no start for result, because the earlier
            // one was already taken off the queue.
            assertNull(shadowOf(activity).nextStartedActivityForResult)

            view.findViewById<Button>(R.id.article_action).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            // The shared text is not on the chooser itself; it sits in the Intent wrapped under
            // EXTRA_INTENT.
            assertEquals("https://example.invalid/a/1001", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun thePageToolbarAsksForThePagesAndTheRadio() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The subscription exists before the toolbar is built, so no click is missed, and
            // test() records each emitted action in order.
            val events = EventBus.instance.listen(PageViewEvent::class.java).map { it.action }.test()
            val toolbar = PageViewToolbar(activity)
            toolbar.findViewById<Button>(R.id.page_toolbar_pages).performClick()
            toolbar.findViewById<Button>(R.id.page_toolbar_radio).performClick()
            // assertValues demands exactly this sequence, page slider then radio, with no other
            // events.
            events.assertValues(PageViewEvent.PageViewAction.PageSlider, PageViewEvent.PageViewAction.Radio)
        }
    }
}

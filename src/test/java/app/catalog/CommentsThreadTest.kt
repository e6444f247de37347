/*
 * Binds 25 comments into a RawCommentsThreadView and counts its container's children before and
 * after the show-more click, then again after binding an empty list.
 */
package app.catalog

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView
import com.ft.ftepaper.android.R
import commentdata.CommentItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentsThreadTest {

    @Test
    fun aLongThreadShowsItsFirstPageThenTheRestOnShowMore() {
        val view = RawCommentsThreadView(RuntimeEnvironment.getApplication())
        view.bind((1..25).map { CommentItem().apply { userName = "u$it"; text = "c$it" } })
        // The show-more control clicked next is found inside this same container.
        assertEquals(11, view.container.childCount)
        view.container.findViewById<android.view.View>(R.id.show_more_comments).performClick()
        assertEquals(25, view.container.childCount)
        view.bind(emptyList())
        // Binding an empty list removes the earlier comments but still leaves one child.
        assertEquals(1, view.container.childCount)
    }
}

/*
 * Writes a words archive for an issue, runs SearchHighlightJob for one page and query, and blocks
 * until the job finishes. It then reads the rectangles that the highlight cache stores under the
 * job's key. As the data here shows, "harbour" finds both "Harbour" and "harbourside" but not
 * "bridge". HighlightFinder picks the first hit as nearest and, moving down from it, reaches the
 * second. Clearing the cache drops the key. A query with two spaces matches only the words of its
 * two terms.
 */
package com.evsanor.pressreader.android.newspaperview

import android.graphics.RectF
import app.main.MainActivity
import app.xml.DownloadedBook
import io.reactivex.rxjava3.core.Completable
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import model.Page
import model.PageDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHighlightTest {

    @Test
    fun aPageSearchHighlightsTheMatchingWordsOfItsIndex() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val issue = DownloadedBook().apply { identifier = "42" }
            // the issue's words archive as a download leaves it: page 3's index
            ZipOutputStream(issue.wordsArchive.outputStream()).use {
                it.putNextEntry(ZipEntry("42_p3.words.xml"))
                it.write("""<words>
                    <word t="Harbour"><rect l="10" t="20" r="80" b="30"/></word>
                    <word t="bridge"><rect l="90" t="20" r="140" b="30"/></word>
                    <word t="harbourside"><rect l="10" t="200" r="120" b="210"/></word>
                </words>""".toByteArray())
            }
            val cache = HighlightCache()

            // Completable.create runs the job as its subscribe action. blockingAwait holds the
            // test thread until the job completes, and rethrows any error it signals.
            Completable.create(SearchHighlightJob(cache, Page(PageDocument(issue), 3), "harbour", "q1")).blockingAwait()

            // Results are stored under the last job argument, "q1", not under the query text.
            val rects = cache.rectsCache.get("q1")!!
            // Two of the three words match; "bridge" at left 90 is left out, and the hits keep the
            // order they have in the index.
            assertEquals(2, rects.size)
            assertEquals(RectF(10f, 20f, 80f, 30f), rects[0])
            assertEquals(10f, rects[1].left)
            assertEquals(200f, rects[1].top)
            val items = rects.map { HighlightItem(it, 2, null) }
            assertSame(items[0], HighlightFinder(items).findNearest())
            // moving down from the first hit reaches the second
            assertSame(items[1], HighlightFinder(items).findNeighbor(items[0], false, false, false, true))

            cache.clear()
            // After clear the key is gone, so get returns null.
            assertEquals(null, cache.rectsCache.get("q1"))
        }
    }

    @Test
    fun aQueryWithTwoSpacesHighlightsOnlyTheWordsOfItsTerms() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val issue = DownloadedBook().apply { identifier = "43" }
            ZipOutputStream(issue.wordsArchive.outputStream()).use {
                it.putNextEntry(ZipEntry("43_p1.words.xml"))
                it.write("""<words>
                    <word t="Harbour"><rect l="10" t="20" r="80" b="30"/></word>
                    <word t="reopens"><rect l="90" t="20" r="150" b="30"/></word>
                    <word t="bridge"><rect l="160" t="20" r="210" b="30"/></word>
                </words>""".toByteArray())
            }
            val cache = HighlightCache()

            // The query has two spaces between its terms, and the results are stored under "q2".
            Completable.create(SearchHighlightJob(cache, Page(PageDocument(issue), 1), "harbour  bridge", "q2")).blockingAwait()

            // The lefts 10 and 160 are "Harbour" and "bridge". "reopens" at 90 is not highlighted,
            // and the double space adds no other match.
            assertEquals(listOf(10f, 160f), cache.rectsCache.get("q2")!!.map { it.left })
        }
    }
}

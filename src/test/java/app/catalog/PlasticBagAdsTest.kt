/*
 * Asks PlasticBagAds for the ads of three downloaded books and checks which book gets an ad and
 * which image name it carries.
 */
package app.catalog

import app.xml.DownloadedBook
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInRule
import standin.standInService

/**
 * At mdpi, 1 dp is 1 px, so this screen is 320x480 pixels, the size at the end of the expected
 * image name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
class PlasticBagAdsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    /**
     * GregorianCalendar months are zero-based: 11 is the last month of the year and 0 the first.
     */
    private fun book(cid: String, month: Int) = DownloadedBook().apply { this.cid = cid; issueDate = GregorianCalendar(2026, month, 15).time }

    @Test
    fun onlyIssuesInsideAnAdsDatesGetItsBagSizedToTheScreen() {
        val ads = PlasticBagAds.fetchPlasticBagAds(service, listOf(book("dm01", 11), book("ev02", 11), book("dm01", 0)))
        assertEquals(listOf("dm01" to "bag-dm01-winter-320x480"), ads.map { it.attributes["cid"] to it.attributes["image"] })
    }
}

/*
 * Runs an interests search through InterestsManager on the service the launched app made current,
 * then checks the titles found for a query and the manager's addedCount.
 */
package app.books

import app.inject.AppContext
import app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class InterestsTest {

    @get:Rule val standIn = StandInRule(standInService())

    /** The interests search of the current service lists the stand-in's matches and counts the new ones. */
    @Test
    fun searchListsTheMatchingInterestsAndCountsTheNewOnes() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val manager = InterestsManager(AppContext.get().serviceManager.currentService!!)
            // Set before fetching; the expected titles include Art and Cartography, so a match
            // ignores case and position within the title.
            manager.query = "ar"

            val found = manager.fetchInterests().blockingGet()

            assertEquals(listOf("Art", "Architecture", "Cartography", "Gardening"), found.map { it.title })
            // addedCount equals the four matches here.
            assertEquals(4, manager.addedCount)
        }
    }
}

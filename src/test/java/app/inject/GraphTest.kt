/*
 * Checks that the injection graph from Injector.component returns the same serviceManager and
 * appPreferences instances that AppContext holds, and a new issuesRepository on each call. It then
 * checks that the graph injects a DeepLinkActivity, and that the activity's deepLinkRouter starts
 * MainActivity when given a catalog link.
 */
package app.inject

import android.net.Uri
import app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sr.DeepLinkActivity

@RunWith(RobolectricTestRunner::class)
class GraphTest {

    @Test
    fun theStartBuildsTheGraphAndItInjectsTheDeepLinkEntry() {
        val component = Injector.component
        // Singletons are shared, with the locator too; the issues repository is new per call.
        assertSame(component.serviceManager(), AppContext.getInstance().serviceManager)
        assertSame(component.appPreferences(), AppContext.getInstance().appPreferences)
        assertNotSame(component.issuesRepository(), component.issuesRepository())

        // Only get() is called, so none of the activity's lifecycle callbacks have run before the
        // explicit injection on the next line.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java).get()
        component.injectDeepLinkActivity(activity)
        activity.deepLinkRouter.route(Uri.parse("https://example.org/catalog"))
        // Robolectric records the activities started on the application's shadow, and
        // nextStartedActivity takes the oldest one not yet read, so this is the first start the
        // route made.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
    }
}

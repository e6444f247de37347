/*
 * Checks screen hosting through MainActivity's router fragment and the deep-link entry. The first
 * test pushes two screens over the hub and expects the lower screens to stay attached but hidden.
 * It then pops them one by one with back until the activity finishes. The second test opens an
 * upper-case HTTPS link through DeepLinkActivity and expects it to finish and start MainActivity
 * with the scheme in lower case.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.navigation.Navigation
import com.evsanor.pressreader.android.fragment.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sr.DeepLinkActivity

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun launcherHostsScreensThroughTheRouter() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val router = Navigation.getRouterFragment(activity)!!
            val first = BaseFragment()
            val second = BaseFragment()
            router.showFragment(first)
            router.showFragment(second)
            // Fragment transactions are posted to the main looper, so idling it applies them
            // before the stack is read.
            shadowOf(Looper.getMainLooper()).idle()
            // the screens under the top one keep their views, hidden
            val hub = router.getFragments()[0]
            assertEquals(listOf(hub, first, second), router.getFragments())
            assertTrue(hub is app.publications.PublicationsHubFragment && hub.isHidden && first.isHidden && !second.isHidden)

            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(hub, first), router.getFragments())
            assertTrue(!first.isHidden)
            // Then the root screen, the hub; back from it leaves.
            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(router.getFragments().single() === hub && !hub.isHidden)
            // With only the hub left, the router does not consume back, and the activity finishes.
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun deepLinkOpensTheLauncherOnTheLink() {
        // The upper-case scheme makes the later check meaningful: the started intent must carry
        // https, not HTTPS.
        val link = Uri.parse("HTTPS://example.com/catalog")
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        assertTrue(deepLink.get().isFinishing)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(Uri.parse("https://example.com/catalog"), next.data)
        Robolectric.buildActivity(MainActivity::class.java, next).setup().use {
            assertNotNull(Navigation.getRouterFragment(it.get()))
        }
    }
}

package app.main

import androidx.lifecycle.Lifecycle
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val standIn = standin.StandInRule()

    /** A first start: the device registers after the hub is shown, and the hub's title then takes up the service's name. */
    @Test
    fun launcherStartsThroughTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        // the background work (the registration first) waits until the hub is shown
        val shown = java.util.concurrent.CountDownLatch(1)
        val background = io.reactivex.rxjava3.schedulers.Schedulers.from { work -> Thread { shown.await(); work.run() }.start() }
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler { background }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
                val title = controller.get().findViewById<android.widget.TextView>(com.ft.ftepaper.android.R.id.hub_title)
                assertEquals("", title.text.toString())
                shown.countDown()
                standin.waitFor { title.text.toString() == "standin" }
            }
        } finally {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.reset()
        }
    }
}

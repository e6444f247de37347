/*
 * Reads the service config through ImagesUrlCallable, takes its image server URL, publishes it
 * through SchedulerProvider and checks the masthead URL built on it.
 */
package app.catalog

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.google.gson.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SchedulerProvider
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class ServiceConfigTest {

    @get:Rule val standIn = StandInRule()
    /**
     * This is a getter, so each use reads the server of the rule set up for the running test.
     */
    private val server get() = standIn.server

    @Test
    fun serviceConfigGivesTheImageServerThatMastheadUrlsAreBuiltOn() {
        val service = Service().apply { name = "standin" }
        val config = (ImagesUrlCallable(service, 1).call() as JsonElement).asJsonObject["config"].asJsonObject
        val imageServer = config["imageServer"].asJsonObject["download"].asJsonObject["url"].asString
        assertEquals("${server.baseUrl()}/images/standin/", imageServer)
        SchedulerProvider.updates.onNext(SchedulerProvider().apply { baseUrl = imageServer })
        // For id m-7 and width 320, the URL is the image server plus m-7, with png encoding and
        // that width in the query.
        assertEquals("${server.baseUrl()}/images/standin/m-7?encoding=png&width=320", MastheadInfo.ImageLoader.loadImage("m-7", 320).blockingGet())
    }
}

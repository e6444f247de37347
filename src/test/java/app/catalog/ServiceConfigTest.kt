package app.catalog

import app.api.ApiSettings
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.google.gson.JsonElement
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SchedulerProvider
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ServiceConfigTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun serviceConfigGivesTheImageServerThatMastheadUrlsAreBuiltOn() {
        val service = Service().apply { name = "standin" }
        val config = (ImagesUrlCallable(service, 1).call() as JsonElement).asJsonObject["config"].asJsonObject
        val imageServer = config["imageServer"].asJsonObject["download"].asJsonObject["url"].asString
        assertEquals("${server.baseUrl()}/images/standin/", imageServer)
        SchedulerProvider.updates.onNext(SchedulerProvider().apply { baseUrl = imageServer })
        assertEquals("${server.baseUrl()}/images/standin/m-7?encoding=png&width=320", MastheadInfo.ImageLoader.loadImage("m-7", 320).blockingGet())
    }
}

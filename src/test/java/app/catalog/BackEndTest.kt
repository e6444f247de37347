package app.catalog

import app.api.ApiSettings
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import gj.AppConfiguration
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BackEndTest {

    private lateinit var server: StandInServer
    private val service = Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true }

    @Before
    fun startServer() {
        server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        AppContext.get().serviceManager.services.add(service)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun homeFeedPagesOlderItemsAfterTheToken() {
        val feed = HomeFeedApi.fetchHomeFeed(1, "1006", null, 2, false).blockingGet().asJsonObject
        assertEquals(listOf("1005", "1004"), feed["items"].asJsonArray.map { it.asJsonObject["ArticleId"].asString })
        assertEquals("1004", feed["token"].asString)
    }

    @Test
    fun preloadIsTheSignedInUsersAndCachedForLaterCalls() {
        val first = HomeFeedApi.loadCachedPreload(false, service)!!
        assertEquals("reader@example.org", first.asJsonObject["profile"].asJsonObject["email"].asString)
        server.stop()
        assertSame(first, HomeFeedApi.loadCachedPreload(false, service))
    }

    @Test
    fun feedTokenIsStoredForTheSignedInDevice() {
        HomeFeedApi.createHomeFeedToken("fcm-1").blockingAwait()
        assertEquals("fcm-1", HomeFeedApi.loadCachedPreload(true, service)!!.asJsonObject["homeFeedToken"].asString)
    }

    @Test
    fun configStringsOfTheServiceComeThroughTheXmlCommand() {
        @Suppress("UNCHECKED_CAST")
        val config = ConfigFetcher(service).call() as Map<String, String>
        assertEquals("support@localhost", config["support-email"])
        val unknown = Service().apply { name = "nowhere" }
        assertEquals(404, runCatching { ConfigFetcher(unknown).call() }.exceptionOrNull().let { (it as ResponseException).statusCode })
    }

    @Test
    fun serviceInfoIsReadFromTheServerUrl() {
        val info = ServiceInfoCallable(server.baseUrl() + "/xml/campus").call() as ServiceInfo
        assertEquals("campus", info.name)
        assertTrue(info.authorized)
    }

    @Test
    fun pingTellsWhetherTheServerIsReachable() {
        val checker = NetworkChecker(AppConfiguration())
        assertTrue(checker.isReachable(service, 300))
        server.stop()
        assertFalse(checker.isReachable(service, 300))
    }
}

// Test rule: the server stand-in on a free port with the app pointed at it (and a service registered), stopped after the test.
package standin

import app.api.ApiSettings
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import java.nio.file.Paths
import org.junit.rules.ExternalResource

class StandInRule(private val service: Service? = null) : ExternalResource() {

    lateinit var server: StandInServer

    override fun before() {
        // the app's request cache lives as long as the process: answers of an earlier test's server go
        (app.rx.RequestCache::class.java.getDeclaredField("answers").apply { isAccessible = true }.get(app.rx.RequestCache) as MutableMap<*, *>).clear()
        server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        service?.let { AppContext.get().serviceManager.services.add(it) }
        // notifications are allowed, so the launcher's permission request stands before no screen's started activity
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun after() = server.stop()
}

/** The stand-in's service with its first device, as most tests know it before the launcher starts. */
fun standInService() = Service().apply { id = 1; name = "standin"; activationNumber = "A-1001"; isActive = true }

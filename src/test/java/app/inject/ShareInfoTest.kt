package app.inject

import di.AppComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareInfoTest {

    /** The graph's share info names the app by its label, or by its alternate name while branding is on. */
    @Test
    fun shareInfoFollowsTheConfigurationAndTheBrandingSetting() {
        val provider = (Injector.component as AppComponentImpl).newspaperInfoProvider
        val plain = provider.get()
        assertEquals(listOf("Newspapers", "Newspapers", "com.ft.ftepaper.android", "Android"),
            listOf(plain.displayName, plain.name, plain.clientName, plain.platform))

        AppContext.getInstance().appConfiguration.alternateName = "Morning Edition"
        AppContext.getInstance().userSettings.branding.enabled = true
        val branded = provider.get()
        assertEquals(listOf("Morning Edition", "Newspapers"), listOf(branded.displayName, branded.name))
    }
}

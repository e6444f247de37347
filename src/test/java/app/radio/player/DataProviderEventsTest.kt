/*
 * Runs the main activity under Robolectric and shows a radio screen for issue dm01 of 20240501
 * from the service named "standin". It checks that the screen's view model registers itself as the
 * listener of its data provider. Once text-to-speech reports success and an article is current,
 * the test pushes a playback item for index 2 into the provider's states stream. The provider then
 * moves to that index and article 1006 becomes current.
 */
package app.radio.player

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.main.MainActivity
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import playback.PlaybackItem
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class DataProviderEventsTest {

    /**
     * The service is named "standin" and marked active, the same name the radio arguments pass as
     * issue_service_name.
     */
    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun anIssuesProviderListensToTheRadioAndStartsTheItemItAsksFor() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val radio = RadioFragment().apply { arguments = bundleOf("issue_cid" to "dm01", "issue_date" to "20240501", "issue_service_name" to "standin") }
            Navigation.getRouterFragment(controller.get())!!.showFragment(radio)
            // Idling the main looper runs the queued showFragment work, so the screen exists and
            // has made its text-to-speech instance before the next line looks that instance up.
            shadowOf(Looper.getMainLooper()).idle()
            // The shadowed engine does not report readiness on its own, so the test calls the init
            // listener with SUCCESS.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
            // Using the fragment as owner with its own factory gets back the view model the
            // fragment already holds, because ViewModelProvider keeps one instance per owner and
            // class.
            val viewModel = ViewModelProvider(radio, radio.viewModelProvider)[RadioViewModel::class.java]
            waitFor { viewModel.currentArticle != null }
            val provider = viewModel.dataProvider!!
            assertEquals(viewModel, provider.listener)
            provider.states.onNext(PlaybackItem(2))
            waitFor { provider.currentIndex == 2 }
            assertEquals("1006", viewModel.currentArticle!!.id)
        }
    }
}

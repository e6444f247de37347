/*
 * Tests the text-to-speech radio player opened from an article page of dm01. openRadio launches
 * MainActivity, opens an article, goes to its page and taps Listen. It then waits for a resumed
 * RadioFragment, completes text-to-speech initialisation by hand and waits for a current article,
 * all within the activity's lifetime. The tests drive the fragment's binding and check
 * RadioViewModel, its data provider, the spoken text and the saved preferences. The last test
 * feeds a hand-made provider through DataProviderConsumer.
 */
package app.radio

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.inject.AppContext
import app.main.MainActivity
import app.navigation.Navigation
import app.radio.player.RadioFragment
import app.radio.player.RadioViewModel
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowDialog
import android.widget.ListView
import standin.StandInRule
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class RadioTest {

    /**
     * Built by hand with only a name, activation number and active flag.
     */
    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    /**
     * Opens the radio from the launcher for the 1 May 2024 issue of dm01 by the page toolbar's Listen button
     * (article 1001's page: top news, its row, its footer), with the engine ready and the articles loaded.
     */
    private fun openRadio(test: (RadioFragment, RadioViewModel) -> Unit) {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val article = standin.openArticle(activity, "Harbour bridge reopens after repairs")
            article.findViewById<TextView>(R.id.article_footer).performClick()
            // The cast to a nullable NewspaperView lets a missing page view keep await polling.
            val viewer = await { activity.findViewById<ViewGroup>(R.id.page_content)?.parent as NewspaperView? }
            viewer.findViewById<Button>(R.id.page_toolbar_radio).performClick()
            val router = Navigation.getRouterFragment(activity)!!
            // Only a resumed RadioFragment is accepted, so its view and binding exist.
            val radio = await { router.childFragmentManager.fragments.filterIsInstance<RadioFragment>().firstOrNull()?.takeIf { it.isResumed } }
            // Robolectric does not call the init listener itself; reporting SUCCESS by hand lets
            // the player start speaking.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
            // Uses the fragment as owner with its own factory, so this yields the fragment's
            // existing view model instance.
            val viewModel = ViewModelProvider(radio, radio.viewModelProvider)[RadioViewModel::class.java]
            waitFor { viewModel.currentArticle != null }
            test(radio, viewModel)
        }
    }

    @Test
    fun radioOpensForAnIssueAndReadsItsArticles() = openRadio { radio, viewModel ->
        assertEquals(listOf("1001", "1004", "1006"), viewModel.dataProvider!!.articles.map { it.id })
        assertEquals("Daily Morning", radio.binding.radioToolbarTitle.text.toString())
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        assertTrue(spoken.contains("Harbour bridge reopens after repairs."))
        assertTrue(spoken.contains("Buses return to their old routes from Monday."))
    }

    @Test
    fun playButtonPausesAndPlays() = openRadio { radio, viewModel ->
        val wasPlaying = viewModel.isPlaying
        // Each click flips isPlaying, so two clicks return to the starting state, whichever it
        // was.
        radio.binding.playbackControlPlay.performClick()
        assertEquals(!wasPlaying, viewModel.isPlaying)
        radio.binding.playbackControlPlay.performClick()
        assertEquals(wasPlaying, viewModel.isPlaying)
    }

    @Test
    fun speedCyclesAndIsSaved() = openRadio { radio, _ ->
        val rates = (1..4).map {
            radio.binding.playbackControlSpeed.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            AppContext.get().appPreferences.playbackRate()
        }
        // Starting from 100, the rate steps to 150 and 200, then wraps to 50 and back to 100,
        // where the label reads 1.0x again.
        assertEquals(listOf(150, 200, 50, 100), rates)
        assertEquals("1.0x", radio.binding.playbackControlSpeed.text.toString())
    }

    @Test
    fun nextAndPreviousStepThroughTheArticles() = openRadio { radio, viewModel ->
        val provider = viewModel.dataProvider!!
        // Two Prev clicks must end at index 0, so Prev stops at the first article; one Next then
        // gives 1.
        radio.binding.playbackControlPrev.performClick()
        radio.binding.playbackControlPrev.performClick()
        assertEquals(0, provider.currentIndex)
        radio.binding.playbackControlNext.performClick()
        assertEquals(1, provider.currentIndex)
    }

    @Test
    fun contentsListsTheArticlesAndPlaysThePickedOne() = openRadio { radio, viewModel ->
        radio.binding.radioToolbarToc.performClick()
        // The contents dialog's content frame holds the ListView as its first child; the cast
        // fails if that layout differs.
        val list = (ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as ListView
        assertEquals("Harbour bridge reopens after repairs", list.adapter.getItem(0))
        // Position and id 2 pick the third article; picking must also dismiss the dialog.
        list.performItemClick(list, 2, 2)
        assertEquals(2, viewModel.dataProvider!!.currentIndex)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anArticleWithoutASectionAfterOneWithASectionIsTakenIn() = openRadio { _, viewModel ->
        val provider = object : app.radio.providers.RadioDataProvider() {
            override fun fetch() = io.reactivex.rxjava3.core.Single.just(com.google.gson.JsonParser.parseString(
                """{"items": [{"ArticleId": "1", "Title": "Harbour", "Section": "City"}, {"ArticleId": "2", "Title": "Swifts"}]}"""))
        }
        // load runs to completion first, so articles holds both items before they are selected.
        provider.load().blockingGet()
        val consumer = app.radio.player.DataProviderConsumer(viewModel, provider)
        (0..1).forEach { provider.select(it); consumer.accept(app.radio.events.ArticleEvent(provider.articles[it])) }
        // The view model must take the second article as its current one.
        assertEquals("2", viewModel.currentArticle!!.id)
    }
}

/*
 * Drives the hub's banner section by pushing ContentCardsUpdatedEvent updates through the Braze
 * subscriber held by the view model's brazeRepository. Each test first waits for a non-empty hub
 * state, so the update reaches a hub that is already loaded. The first test sends one card
 * targeted at android and one at ios, and expects a single BannerSection holding only the android
 * card. The second sends one card, waits for the section, then sends an empty list and expects the
 * section to be gone.
 */
package publications.hub

import app.main.MainActivity
import app.navigation.Navigation
import app.publications.PublicationsHubFragment
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.CaptionedImageCard
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class HubBannersTest {

    @get:Rule val standIn = StandInRule(standInService())

    /** A captioned-image content card as Braze's server sends it, with its targeted_device extra. */
    private fun card(id: String, device: String) = CaptionedImageCard(JSONObject(
        """{"id":"$id","tp":"captioned_image","ca":1,"ea":-1,"e":{"targeted_device":"$device"},
           "i":"https://img/$id.png","tt":"Title $id","ds":"About $id","u":"https://go/$id","dm":"go"}"""
    ), CardKey.Provider(true))

    @Test
    fun contentCardsTargetedAtAndroidBecomeTheHubsBanners() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val hub = Navigation.getRouterFragment(controller.get())!!.getFragments().single() as PublicationsHubFragment
            val viewModel = hub.viewModel
            // takeIf turns an empty row list into null, so await only returns once the hub has
            // rows.
            await { viewModel.hubState.value.data?.takeIf { it.isNotEmpty() } }

            // Braze hands the update to the subscriber the app registered.
            viewModel.brazeRepository.controller.subscriber.trigger(
                ContentCardsUpdatedEvent(listOf(card("for-android", "android"), card("for-ios", "ios")), null, 1, false))

            // singleOrNull stays null while there is no banner section or more than one, so the
            // wait ends on exactly one section, which is then returned.
            val banners = await { viewModel.hubState.value.data?.filterIsInstance<HubItemView.BannerSection>()?.singleOrNull() }
            // The card targeted at ios must not become a banner.
            assertEquals(listOf("for-android"), banners.item.filterIsInstance<HubItem.BrazeBanner>().map { it.id })
        }
    }

    @Test
    fun theBannersGoWhenNoContentCardsAreLeft() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val hub = Navigation.getRouterFragment(controller.get())!!.getFragments().single() as PublicationsHubFragment
            val viewModel = hub.viewModel
            await { viewModel.hubState.value.data?.takeIf { it.isNotEmpty() } }
            // The same subscriber is kept so that both updates go through one registration.
            val subscriber = viewModel.brazeRepository.controller.subscriber
            subscriber.trigger(ContentCardsUpdatedEvent(listOf(card("for-android", "android")), null, 1, false))
            await { viewModel.hubState.value.data?.filterIsInstance<HubItemView.BannerSection>()?.singleOrNull() }

            // The second update carries an empty card list.
            subscriber.trigger(ContentCardsUpdatedEvent(emptyList(), null, 2, false))
            // The wait ends only when the hub's rows hold no BannerSection at all.
            await { viewModel.hubState.value.data?.takeIf { rows -> rows.none { it is HubItemView.BannerSection } } }
        }
    }
}

/*
 * Robolectric tests that start MainActivity against the service from standInService and drive
 * ArticleDetailsView: loading an article and following its publication, picking the lead item,
 * translating by hand or automatically, and opening articles from the feed, a topic tag or the
 * similar list. Each test builds the activity with setup() inside use, so the controller is closed
 * when the test ends. Results that arrive later are awaited with waitFor or await before they are
 * asserted.
 */
package app.articledetails

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.inject.AppContext
import app.main.MainActivity
import app.main.Resource
import listeners.ArticleListener
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController
import com.ft.ftepaper.android.R
import model.Article
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ArticleDetailsTest {

    /**
     * One service instance is shared: the rule installs it and the first test hands the same
     * object to NativeFlowController, so both work against one server state.
     */
    private val service = standInService()

    // the service is known before the launcher starts, so the launcher registers no other device
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun anArticleLoadsFromTheServerAndItsPublicationIsFollowed() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The view is built by hand and attached inside the activity's main container rather
            // than reached through navigation.
            val view = ArticleDetailsView(activity)
            activity.findViewById<ViewGroup>(R.id.main_container).addView(view)
            // Collects the title from each onArticleUpdated call, so the test can check that it
            // fired exactly once, for the loaded article.
            val updated = mutableListOf<String>()
            view.articleListener = object : ArticleListener {
                override fun onArticleUpdated(article: Article) { updated.add(article.title) }
                override fun onTranslationChanged(state: Resource<Boolean>, article: Article) {}
                override fun onArticleClick(article: Article, view: android.view.View?) {}
                override fun onSectionSelected(section: com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection) {}
            }

            // Only the id and publication id are set; the title, byline, items and subtitle
            // asserted below must all come from the server's reply.
            NativeFlowController(service).showArticle(Article().apply { id = "1001"; publicationId = "dm01" }, view, 0, 0, false)

            val follow = view.findViewById<Button>(R.id.article_follow)
            // Waits both for the load to finish and for the button to read Follow, which shows
            // that the publication profile arrived as not followed.
            waitFor { !view.loading && follow.text == "Follow" }
            assertEquals("Harbour bridge reopens after repairs", view.findViewById<TextView>(R.id.article_title).text)
            assertEquals("By Ana Ruiz", view.findViewById<TextView>(R.id.article_byline).text)
            // the picture-led first paragraph is the lead; the other two are the body
            assertEquals(2, view.findViewById<LinearLayout>(R.id.article_content).childCount)
            // A single entry: loading reported the article once, already carrying its server
            // title.
            assertEquals(listOf("Harbour bridge reopens after repairs"), updated)
            // The loaded article is also put in the app's article cache, where its subtitle can be
            // read by id.
            assertEquals("Traffic returns to the crossing after eight months", AppContext.get().articleCache.get("1001").subtitle)

            follow.performClick()
            // The label changes as soon as the button is clicked, before the server's reply is
            // checked below.
            assertEquals("Unfollow", follow.text)
            // the server counts the follow once its request is through: the profile asked again says so
            waitFor {
                // Clearing the profile first lets the inner wait tell a fresh reply from the old
                // one; the outer wait repeats the request until a reply says followed.
                view.publicationProfile = null
                view.loadPublicationProfile("dm01")
                waitFor { view.publicationProfile != null }
                view.publicationProfile!!.followed
            }
            // The follower count is read from the last profile reply, the one that already reports
            // the follow.
            assertEquals(121, view.publicationProfile!!.followers)
        }
    }

    @Test
    fun aPictureAfterTheFirstParagraphStaysInTheBody() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val view = ArticleDetailsView(controller.get())
            // The picture is on the second item, not the first, so no lead is taken and both items
            // stay in the body in order.
            val first = model.ArticleItem().apply { id = 1; text = "The bridge reopens." }
            val picture = model.ArticleItem().apply { id = 2; text = "The new deck."; imageId = "i2" }
            view.bindArticle(Article().apply { items = arrayListOf(first, picture) }, null)
            assertEquals(null, view.leadItem)
            assertEquals(listOf(first, picture), view.items)
        }
    }

    @Test
    fun aTranslationKeepsEachPictureOnlyItemOnce() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val view = ArticleDetailsView(controller.get())
            view.articleListener = object : ArticleListener {
                override fun onArticleUpdated(article: Article) {}
                override fun onTranslationChanged(state: Resource<Boolean>, article: Article) {}
                override fun onArticleClick(article: Article, view: android.view.View?) {}
                override fun onSectionSelected(section: com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection) {}
            }
            // The original items hold the image ids; the translated items share their ids but
            // carry no images.
            view.article = Article()
            view.originalItems = arrayListOf(model.ArticleItem().apply { id = 1; imageId = "i1" }, model.ArticleItem().apply { id = 2; imageId = "i2" })
            val translated = Article().apply { items = arrayListOf(model.ArticleItem().apply { id = 1 }, model.ArticleItem().apply { id = 2 }) }
            // The consumer has to match translated items to originals by id and copy each image id
            // across; a duplicated or lost image fails the check.
            TranslationSuccessConsumer(view, translation.Translator.Request("1001", "fr")).accept(translated)
            assertEquals(listOf("i1", "i2"), view.items.map { it.imageId })
        }
    }

    @Test
    fun anArticleOpensFromTheHomeFeed() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = standin.openArticle(activity, "Library extends weekend opening hours")
            assertEquals("Library extends weekend opening hours", view.findViewById<TextView>(R.id.article_title).text)
            assertEquals("Saturdays and Sundays until eight", view.findViewById<TextView>(R.id.article_subtitle).text)
            assertEquals(1, view.findViewById<LinearLayout>(R.id.article_content).childCount)
        }
    }

    @Test
    fun anArticlesTopicOpensTheHomeFeedsSections() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = standin.openArticle(activity, "Harbour bridge reopens after repairs")
            val tags = view.findViewById<LinearLayout>(R.id.article_tags)
            // Waits for the tags row to fill with two children; the second is the topic that is
            // checked next.
            waitFor { !view.loading && tags.childCount == 2 }
            assertEquals("City", (tags.getChildAt(1) as TextView).text)

            tags.getChildAt(1).performClick()
            // Tapping the topic makes HomeFeedFragment the router's last fragment; the wait ends
            // only once it is on top.
            waitFor { app.navigation.Navigation.getRouterFragment(activity)!!.fragments.last() is app.home.HomeFeedFragment }
        }
    }

    @Test
    fun anArticleIsTranslatedIntoALanguageTheServiceOffers() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = standin.openArticle(activity, "Harbour bridge reopens after repairs")

            view.findViewById<Button>(R.id.article_translate).performClick()
            // The test awaits the latest dialog and picks its first row, which the asserts below
            // show is French.
            val dialog = await { org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog? }
            dialog.listView.performItemClick(null, 0, 0)

            // The translated-into label shows that the translation was applied; the title and last
            // item are checked only after it.
            waitFor { view.findViewById<TextView>(R.id.tv_translated_into).text == "Translated into French" }
            assertEquals("Le pont du port rouvre après des travaux", view.findViewById<TextView>(R.id.article_title).text)
            assertEquals("Les cyclistes garderont une voie séparée jusqu'à l'automne.", view.items.last().text)
            // Cache entries are keyed by article id and language code; a finished translation
            // leaves a Resource.Success there.
            assertEquals(Resource.Success::class.java, view.translationCache[kotlin.Pair("1001", "fr")]!!.javaClass)
        }
    }

    @Test
    fun anArticleOpensInTheReadersLanguageWhereTheServiceGrantsTranslation() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // the configuration's auto-translation for the article details (mode bit 2)
            app.inject.Injector.component.appConfiguration().reading.apply { autoTranslationEnabled = true; autoTranslationMode = 2 }
            // Setting the reader's language to fr is the second condition; the configuration above
            // is the first.
            val settings = AppContext.get().settings.apply { translationLanguage = "fr" }
            // the gate opens once the service's profile (translation access) is in
            waitFor { settings.autoTranslationRepository.isEnabled(app.reading.ReadingFeature.ARTICLE_DETAILS) }

            // There is no translate tap here: the title has to arrive already in French.
            val view = standin.openArticle(activity, "Harbour bridge reopens after repairs")
            waitFor { view.findViewById<TextView>(R.id.article_title).text == "Le pont du port rouvre après des travaux" }
            assertEquals("fr", view.language!!.code)
        }
    }

    @Test
    fun aSimilarArticleOpensFromTheArticle() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val view = standin.openArticle(activity, "Harbour bridge reopens after repairs")
            val similar = view.findViewById<feed.FeedListView>(R.id.article_similar).recyclerView
            waitFor { !view.loading && similar.adapter?.itemCount == 2 }
            // The RecyclerView creates child views only after measure and layout; without them
            // getChildAt(1) would have nothing to click.
            similar.measure(0, 0)
            similar.layout(0, 0, 1080, 1000)
            (similar.getChildAt(1) as TextView).performClick()

            // Waits for a different details view that has finished loading; the identity check
            // keeps the old view from meeting the condition.
            val next = await { standin.shown(activity).findViewById<ArticleDetailsView>(R.id.article_details).takeIf { it !== view && !it.loading } }
            assertEquals("Library extends weekend opening hours", next.article.title)
        }
    }
}

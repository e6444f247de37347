/*
 * Builds ProfileViewModel from the app's dependency graph and checks that it loads a publication
 * owner's id and the owner's other collections. Launching MainActivity first sets up the graph.
 * The view model is then taken from a fresh ViewModelStore rather than from an activity.
 */
package app.provider

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.main.MainActivity
import app.main.Resource
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonObject
import di.ComponentImpl
import di.ComponentProvider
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
class PublicationOwnerProfileTest {

    @get:Rule val standIn = StandInRule(standInService())

    /** The graph's profile view model loads a publication's owner and the owner's other public collections. */
    @Test
    fun ownerAndTheOwnersOtherCollectionsAreLoaded() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            // The cast to ComponentImpl is needed to reach viewModelFactoryProvider and throws if
            // the component is another implementation.
            val factory = (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get()
            val viewModel = ViewModelProvider(ViewModelStore(), factory)[ProfileViewModel::class.java]
            viewModel.profileIdValue = "dm01"
            // The collection carries only an id; the result holding just c-bridges shows that
            // latest-news is not listed among the owner's other collections.
            viewModel.collection = Collection(JsonObject().apply { addProperty("id", "latest-news") })

            viewModel.loadAccountInfo()

            // Waits until collectionsLiveData holds a Success; loading or error values map to null
            // and keep the poll going.
            val group = await { (viewModel.collectionsLiveData.value as? Resource.Success)?.data }
            assertEquals("p-morning", (viewModel.profileIdLiveData.value as Resource.Success).data)
            assertEquals(listOf("c-bridges"), group.map { it.id })
            assertEquals("p-morning", group.cid)
        }
    }
}

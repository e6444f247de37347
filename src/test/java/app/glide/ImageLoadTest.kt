/*
 * Loads a masthead into a bare ImageView with Glide through RxUrlModel, after the image server URL
 * from the service config has been published through SchedulerProvider.
 */
package app.glide

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.catalog.ImagesUrlCallable
import app.glide.url.RxUrlModel
import app.main.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.google.gson.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SchedulerProvider
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ImageLoadTest {

    @get:Rule val standIn = StandInRule()

    @Test
    fun mastheadLoadsThroughTheRxUrlModelIntoAnImageView() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val config = (ImagesUrlCallable(Service().apply { name = "standin" }, 1).call() as JsonElement).asJsonObject["config"].asJsonObject
            SchedulerProvider.updates.onNext(SchedulerProvider().apply { baseUrl = config["imageServer"].asJsonObject["download"].asJsonObject["url"].asString })
            val view = ImageView(controller.get())
            // RxUrlModel takes the Single that yields the URL plus a key, here the id and width
            // joined by a slash. The ImageView is never laid out, so without SIZE_ORIGINAL Glide
            // would wait for a size it never gets.
            Glide.with(controller.get()).load(RxUrlModel(MastheadInfo.ImageLoader.loadImage("m-7", 320), "m-7/320"))
                .override(Target.SIZE_ORIGINAL).into(view)
            waitFor { view.drawable != null }
            val bitmap = (view.drawable as BitmapDrawable).bitmap
            // 320 is the width asked for, and 80 is the height of the image the server returns at
            // that width.
            assertEquals(320 to 80, bitmap.width to bitmap.height)
        }
    }
}

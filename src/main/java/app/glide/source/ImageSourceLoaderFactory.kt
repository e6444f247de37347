// Glide loader factory for ImageSource: fetches its URL through Glide's own URL loader.
package app.glide.source

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class ImageSourceLoaderFactory : ModelLoaderFactory<ImageSource, InputStream> {
    /**
     * Builds on Glide's registered GlideUrl loader. The fetch and the stream come from there, and
     * this adapter only maps an ImageSource to its address.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageSource, InputStream> =
        object : BaseGlideUrlLoader<ImageSource>(multiFactory.build(GlideUrl::class.java, InputStream::class.java)) {
            // Any ImageSource is accepted, with no check of its URL.
            override fun handles(model: ImageSource): Boolean = true

            // The target width, height and options are ignored, so every requested size of one
            // source resolves to the same URL.
            override fun getUrl(model: ImageSource, width: Int, height: Int, options: Options): String = model.url
        }

    /**
     * There is no state to tear down.
     */
    override fun teardown() {}
}

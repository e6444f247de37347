// Glide loader factory for PageImage: fetches its URL through Glide's own URL loader.
package app.glide.page

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class PageImageLoaderFactory : ModelLoaderFactory<PageImage, InputStream> {
    /**
     * Each build wraps the loader that the registry holds for GlideUrl to InputStream. Glide's URL
     * loading fetches and streams the image, and this loader only supplies the URL.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PageImage, InputStream> =
        object : BaseGlideUrlLoader<PageImage>(multiFactory.build(GlideUrl::class.java, InputStream::class.java)) {
            // Claims every PageImage, whatever its URL.
            override fun handles(model: PageImage): Boolean = true

            // The URL is used as is. The requested width, height and options do not change it, so
            // a page image loads from the same address at any size.
            override fun getUrl(model: PageImage, width: Int, height: Int, options: Options): String = model.url
        }

    /**
     * The factory holds no resources, so there is nothing to release.
     */
    override fun teardown() {}
}

package app.glide.url

import java.io.InputStream
import p8.ModelLoader
import p8.ModelLoaderFactory
import p8.MultiModelLoaderFactory

/**
 * Builds a new RxUrlModelLoader. multiFactory is unused, so no other loader is delegated to.
 */
class RxUrlModelLoaderFactory : ModelLoaderFactory<RxUrlModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RxUrlModel, InputStream> =
        RxUrlModelLoader()
}

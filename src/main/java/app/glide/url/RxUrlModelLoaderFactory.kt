/*
 * Glide factory that creates an RxUrlModelLoader for RxUrlModel inputs; it does not use the
 * multi-model factory, and teardown has nothing to release.
 */
package app.glide.url

import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class RxUrlModelLoaderFactory : ModelLoaderFactory<RxUrlModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RxUrlModel, InputStream> =
        RxUrlModelLoader()

    override fun teardown() {}
}

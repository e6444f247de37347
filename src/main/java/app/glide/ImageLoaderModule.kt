/*
 * Registers three custom model loaders with the image-loading library, so ImageSource, PageImage
 * and RxUrlModel values can be passed as load models and each is turned into an InputStream by its
 * matching factory.
 */
package app.glide

import android.content.Context
import app.glide.page.PageImage
import app.glide.page.PageImageLoaderFactory
import app.glide.source.ImageSource
import app.glide.source.ImageSourceLoaderFactory
import app.glide.url.RxUrlModel
import app.glide.url.RxUrlModelLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import java.io.InputStream
import com.bumptech.glide.module.AppGlideModule

class ImageLoaderModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places each loader after any already registered for the same model and data
        // types, rather than replacing them.
        registry.append(ImageSource::class.java, InputStream::class.java, ImageSourceLoaderFactory())
        registry.append(PageImage::class.java, InputStream::class.java, PageImageLoaderFactory())
        registry.append(RxUrlModel::class.java, InputStream::class.java, RxUrlModelLoaderFactory())
    }
}

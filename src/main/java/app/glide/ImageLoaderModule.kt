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
import z8.d_2

class ImageLoaderModule : d_2() {
    /**
     * Each model type is paired with InputStream as the data type and its own loader factory, so
     * the three entries never share a model class.
     */
    override fun b(context: Context, glide: Glide, registry: Registry) {
        registry.c(ImageSource::class.java, InputStream::class.java, ImageSourceLoaderFactory())
        registry.c(PageImage::class.java, InputStream::class.java, PageImageLoaderFactory())
        registry.c(RxUrlModel::class.java, InputStream::class.java, RxUrlModelLoaderFactory())
    }
}

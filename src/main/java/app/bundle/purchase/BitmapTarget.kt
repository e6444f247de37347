package app.bundle.purchase

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import c9.c_2
import d9.d_2

class BitmapTarget(private val callback: (Bitmap) -> Unit, size: Int) : c_2<Bitmap>(size) {
    override fun d(resource: Bitmap, transition: d_2<in Bitmap>?) {
        callback(resource)
    }

    /**
     * Placeholder drawables are ignored; only the loaded bitmap reaches the callback.
     */
    override fun n(placeholder: Drawable?) {}
}

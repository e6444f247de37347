/*
 * Hands each bitmap Glide loads, requested as a square of the given size on both sides, to the
 * callback; clearing the load does nothing.
 */
package app.bundle.purchase

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val callback: (Bitmap) -> Unit, size: Int) : CustomTarget<Bitmap>(size, size) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

// Cancels the image loads of views that are reused or let go.
package app.images

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide

object GlideHelper {
    @JvmStatic
    fun clear(context: Context, view: View) {
        Glide.with(context).clear(view)
    }

    @JvmStatic
    fun clear(context: Context, views: List<View>) {
        for (view in views) Glide.with(context).clear(view)
    }
}

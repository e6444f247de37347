// The base of the app's list row holders: a RecyclerView holder that lets go of what its row holds when it is recycled.
package app.view.misc

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Called when the row leaves the screen for reuse; rows that hold nothing keep this. */
    open fun recycle() {
    }

    /** Called after the row was recycled; rows that reset nothing keep this. */
    open fun onRecycled() {
    }
}

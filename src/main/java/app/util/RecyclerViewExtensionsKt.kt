/*
 * RecyclerView helpers for how many items remain, how far the list has scrolled and clearing
 * decorations.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

val RecyclerView.remainingItemCount: Int
    get() {
        // Stays -1 with no children or no adapter.
        var remaining = -1
        if (childCount > 0) {
            val position = getChildAdapterPosition(getChildAt(childCount - 1))
            // Example: itemCount 50 with the last child at position 44 gives 6.
            adapter?.let { remaining = it.itemCount - position }
        }
        return remaining
    }

fun RecyclerView.getScrollFraction(extent: Int): Float {
    var top = 0
    if (childCount > 0) {
        val child = getChildAt(0)
        val position = getChildAdapterPosition(child)
        val manager = layoutManager
        // Only item 0 is measured; any other first child gives 1, a full scroll. Example: extent
        // 200 and top -50 give 0.25, and beyond -200 the result caps at 1.
        top = if (position == 0 && manager != null) manager.getDecoratedTop(child) - paddingTop else 1
    }
    return when {
        top == 0 -> 0f
        top < 0  -> min(extent.toFloat(), -top.toFloat()) / extent
        else     -> 1f
    }
}

fun RecyclerView.removeAllItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

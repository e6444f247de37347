/*
 * Tints the toolbar background between its normal and scrolled colours, following the list's
 * scroll fraction measured against the toolbar's height.
 */
package app.channels

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.getScrollFraction
import com.ft.ftepaper.android.R
import com.google.android.material.animation.ArgbEvaluatorCompat

class ToolbarScrollListener(private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // While the list is computing layout, a fraction of 0 is used, which gives the normal
        // colour.
        val fraction = if (!recyclerView.isComputingLayout) recyclerView.getScrollFraction(toolbar.height) else 0.0f
        recyclerView.context.let { ctx ->
            val source = ContextCompat.getColor(ctx, R.color.toolbar_bg)
            val target = ContextCompat.getColor(ctx, R.color.toolbar_bg_scrolled)
            // Blend the toolbar colour by how far the list has scrolled
            val result = ArgbEvaluatorCompat.getInstance().evaluate(fraction, source, target)
            toolbar.setBackgroundColor(result.toInt())
        }
    }
}

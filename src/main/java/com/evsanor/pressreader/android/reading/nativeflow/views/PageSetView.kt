package com.evsanor.pressreader.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.items.NewspaperItem
import app.listeners.ArticleListener
import com.bumptech.glide.Glide
import qq.LayoutManager
import settings.SchedulerProvider

/**
 * A page set's pages side by side (right to left for a right-to-left issue), each page's image from the
 * image server; the page the set opens at can be marked selected.
 */
class PageSetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The page image views, in the order shown. */
    val pageViews = ArrayList<View>()

    /** The same under the owner row's name. */
    @JvmField val pageView: List<View> = pageViews

    private var outerPaddingNeeded = true

    /** Whether the pages keep a gap around them. */
    fun setOuterPaddingNeeded(needed: Boolean) {
        outerPaddingNeeded = needed
    }

    /** The owner row's name for bindPages. */
    fun bind(pages: List<NewspaperItem.Page>, startIndex: Int, isRtl: Boolean, selectStart: Boolean,
             listener: ArticleListener, layoutManager: LayoutManager) = bindPages(pages, startIndex, isRtl, selectStart, listener, layoutManager)

    fun bindPages(pages: List<NewspaperItem.Page>, startIndex: Int, isRtl: Boolean, selectStart: Boolean,
                  listener: ArticleListener, layoutManager: LayoutManager) {
        removeAllViews()
        pageViews.clear()
        val gap = if (outerPaddingNeeded) (4 * resources.displayMetrics.density).toInt() else 0
        val width = layoutManager.settings.cardWidth
        for (index in (if (isRtl) pages.indices.reversed() else pages.indices)) {
            val page = pages[index]
            val image = ImageView(context)
            val lp = LayoutParams(width, LayoutParams.WRAP_CONTENT)
            lp.setMargins(gap, gap, gap, gap)
            image.adjustViewBounds = true
            image.isSelected = selectStart && index == startIndex
            addView(image, lp)
            pageViews.add(image)
            if (page.imageId != null) {
                Glide.with(image).load("${SchedulerProvider.get().baseUrl}${page.imageId}?encoding=png&width=$width").into(image)
            }
        }
    }
}

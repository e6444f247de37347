// A publications list: its rows in a RecyclerView on the hub adapter, below a top offset.
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.publications.adapter.HubAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * Holds one RecyclerView that fills the frame and shows the hub rows in a vertical list.
 */
class PublicationsListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Pull-to-refresh callback. */
    interface Listener {
        fun onRefresh(view: PublicationsListView)
    }

    var listener: Listener? = null

    /** Whether the listed publications have free issues. */
    var haveIssues = false

    /**
     * The adapter is attached here, once, and setItems casts to HubAdapter on the strength of
     * that.
     */
    val itemsRecycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = HubAdapter()
    }

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTopOffset(top: Int) {
        // Only the top padding changes, and the left, right and bottom paddings keep their current
        // values.
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, top, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    /**
     * The whole row list is handed to the adapter in a single call.
     */
    fun setItems(items: List<HubItemView<*>>, serviceCode: String, region: catalogmodel.Region?) {
        (itemsRecycler.adapter as HubAdapter).submitList(items)
    }
}

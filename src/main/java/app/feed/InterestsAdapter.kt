// The interests row's list: one label per interest of its holder.
package app.feed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class InterestsAdapter(private val holder: InterestsViewHolder) : RecyclerView.Adapter<InterestsAdapter.Label>() {

    class Label(val view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * Reads the holder's list each time it is called, so the holder fills the list before it
     * notifies the adapter.
     */
    override fun getItemCount(): Int = holder.interests.size

    /**
     * Each label is a plain TextView built in code, padded 24 px left and right and 12 px top and
     * bottom.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Label =
        Label(TextView(parent.context).apply { setPadding(24, 12, 24, 12) })

    override fun onBindViewHolder(label: Label, position: Int) {
        label.view.text = holder.interests[position]
    }
}

// ChannelsAdapter: the channels list: group headers and publication rows; a row's click picks the publication.
package adapters

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.items.ChannelsItemView
import com.evsanor.pressreader.android.core.catalog.Publication

class ChannelsAdapter : RecyclerView.Adapter<ChannelsAdapter.Holder>() {

    interface OnItemSelectedListener {
        fun onSelect(newspaper: Publication)
    }

    /**
     * With no listener set, row clicks do nothing.
     */
    var listener: OnItemSelectedListener? = null

    private val items = ArrayList<Any?>()

    /** Header keys, publication keys or publications; null empties the list. */
    fun setItems(list: List<*>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * Items that are not a ChannelsItemView, such as bare publications, get type 1; type 2 rows
     * are made bold in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as? ChannelsItemView<*>)?.type ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { if (viewType == 2) setTypeface(typeface, Typeface.BOLD) })

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A NewspaperItemKey's value or a bare Publication yields the row's publication; any other
        // key yields none.
        val publication = (item as? ChannelsItemView.NewspaperItemKey)?.value ?: item as? Publication
        // The text is the publication's title, otherwise the key's value as a string.
        holder.view.text = publication?.title ?: (item as? ChannelsItemView<*>)?.value?.toString()
        // Rows without a publication get a null listener, so a recycled view does not keep an
        // earlier row's click.
        holder.view.setOnClickListener(publication?.let { p -> android.view.View.OnClickListener { listener?.onSelect(p) } })
    }
}

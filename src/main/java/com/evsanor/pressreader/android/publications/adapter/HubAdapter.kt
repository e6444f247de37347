// The rows of a publications list: co-branding, publications and books, one line each; a publication opens on click.
package com.evsanor.pressreader.android.publications.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.publications.PublicationFragment
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.ft.ftepaper.android.R

/**
 * Rows are compared with Diff when a new list is submitted, so only rows whose items changed are
 * bound again.
 */
class HubAdapter : ListAdapter<HubItemView<*>, HubAdapter.Holder>(Diff) {

    /** Opens a book row's book; set by the list screen. */
    var onBookClick: ((com.evsanor.pressreader.android.core.catalog.books.data.model.Book) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The row's type becomes the view type. Every type inflates the same TextView layout, so the
     * type only keeps recycled holders of different row kinds apart.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_hub_publication, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Holders are recycled, so the previous row's click listener is cleared first. Without
        // this, a co-branding row, or a book row while onBookClick is null, would still open
        // whatever the holder showed before.
        holder.text.setOnClickListener(null)
        when (val row = getItem(position)) {
            is HubItemView.CoBranding -> holder.text.text = row.item.title
            is HubItemView.Publication -> {
                val publication = row.item.publication
                holder.text.text = publication.title
                holder.text.setOnClickListener { PublicationFragment.open(it.context, publication.cid, publication.title) }
            }
            is HubItemView.Book -> {
                holder.text.text = row.item.title
                // onBookClick is read at bind time. Setting it later reaches only the rows bound
                // after that.
                onBookClick?.let { open -> holder.text.setOnClickListener { open(row.item) } }
            }
            else -> holder.text.text = ""
        }
    }

    private object Diff : DiffUtil.ItemCallback<HubItemView<*>>() {
        /**
         * Identity and contents both use equals on item. A changed item therefore counts as a
         * removal plus an insertion, not an update in place.
         */
        override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) = oldItem.item == newItem.item
        override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) = oldItem.item == newItem.item
    }
}

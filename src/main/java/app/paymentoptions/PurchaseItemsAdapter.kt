// PurchaseItemsAdapter: the payment options' rows: each bundle or single issue of the purchase items with its price; a click buys it.
package app.paymentoptions

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.purchase.PurchaseItem

/**
 * The rows are flattened from the items once, at construction, so the adapter shows a fixed list.
 */
class PurchaseItemsAdapter(items: List<PurchaseItem<*>>, private val fragment: PaymentOptionsFragment) :
    RecyclerView.Adapter<PurchaseItemsAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Each row's text and the store product it buys. */
    private val rows: List<Pair<String, String?>> = items.flatMap { item ->
        when (item) {
            is PurchaseItem.BundleSection -> item.data.map { "${it.productName} · ${it.price}" to it.productId }
            is PurchaseItem.NewspaperGroupItem -> item.data.map { "${it.productName} · ${it.price}" to it.productId }
            is PurchaseItem.BundleGroupItem -> item.data.map { (bundle, _) -> "${bundle.productName} · ${bundle.price}" to bundle.productId }
            is PurchaseItem.BundleIssueItem -> listOf("${item.data.title} · ${item.data.price}" to item.bundle.productId)
            is PurchaseItem.IapProductItem -> listOf("${item.data.title} · ${item.data.price} ${item.data.currency.orEmpty()}" to item.data.productId)
            is PurchaseItem.SectionHeader, is PurchaseItem.SectionFooter -> emptyList()
        }
    }

    /**
     * Each row is a bare TextView built in code; no row layout is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    /**
     * This counts flattened rows, not items: a section header plus a BundleSection of three
     * bundles gives three rows.
     */
    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        // A row whose product id is null still shows its text, but its click does nothing.
        val (text, productId) = rows[position]
        holder.text.text = text
        // The listener is set on every bind because holders are recycled and would otherwise keep
        // another row's product.
        holder.text.setOnClickListener {
            productId?.let { fragment.bundleViewModel.purchase(fragment.requireActivity(), it) }
        }
    }
}

// SectionOrder: newspaper group sections in the sort order of their first bundle.
package app.bundle.purchase

import app.purchase.PurchaseItem

class SectionOrder : Comparator<PurchaseItem<*>> {
    override fun compare(a: PurchaseItem<*>, b: PurchaseItem<*>): Int = sortOrder(a).compareTo(sortOrder(b))

    private fun sortOrder(item: PurchaseItem<*>): Long =
        (item as? PurchaseItem.NewspaperGroupItem)?.data?.firstOrNull()?.sortOrder ?: Long.MAX_VALUE
}

// ProductCatalog: the catalog's view of a purchasable product, whatever it came from.
package products

class ProductCatalog {

    enum class ProductType { Subscription, SingleCopy }

    data class Product(
        val id: String,
        val title: String,
        val type: ProductType,
        val price: Double,
        val currencyCode: String,
        val firstRecurringPrice: Double,
        val hasFreeTrial: Boolean
    )
}

/*
 * Converts products from several sources into the catalog's single Product shape: issue responses,
 * subscription offers, bundles and in-app purchase products. The generic toProduct dispatches on
 * the runtime type and fills missing text with empty strings. For every source it sets the first
 * recurring price equal to the price.
 */
package app.billing

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import logging.ErrorLogger
import products.ProductCatalog.Product
import products.ProductCatalog.ProductType
import subscription.SubscriptionOffer

object ProductMapper {
    @JvmStatic
    fun <T> toProduct(product: T): Product {
        return when (product) {
            is GetIssuesResponse -> {
                // Single issues are always SingleCopy and never have a trial.
                Product(
                    id = product.productId().orEmpty(),
                    title = product.title().orEmpty(),
                    type = ProductType.SingleCopy,
                    price = product.price(),
                    currencyCode = try {
                        product.properties.get("price-currency")
                    } catch (e: Exception) {
                        "".also { ErrorLogger.log(e) }
                    }.orEmpty(),
                    firstRecurringPrice = product.price(),
                    hasFreeTrial = false
                )
            }

            is SubscriptionOffer -> {
                Product(
                    id = product.id,
                    title = product.title,
                    type = ProductType.Subscription,
                    price = product.price,
                    currencyCode = product.currency,
                    firstRecurringPrice = product.price,
                    hasFreeTrial = true
                )
            }

            is BundleProduct -> {
                Product(
                    id = product.id.toString(),
                    title = product.title.orEmpty(),
                    type = if (product.isSubscription) ProductType.Subscription else ProductType.SingleCopy,
                    price = product.price(),
                    // What remains of the price text once the numeric amount is removed
                    currencyCode = product.priceText.replace(Regex("[^\\d.]+"), "").let { amount ->
                        if (!(product.price() <= 0.0) && product.priceText.contains(amount)) {
                            product.priceText.replace(amount, "").trim()
                        } else {
                            ""
                        }
                    },
                    firstRecurringPrice = product.price(),
                    hasFreeTrial = false
                )
            }

            is IapProduct -> {
                // In-app products take their subscription flag from the product, and a null id or
                // currency becomes an empty string.
                Product(
                    id = product.productId.orEmpty(),
                    title = product.title ?: "",
                    type = if (product.isSubscription) ProductType.Subscription else ProductType.SingleCopy,
                    price = product.price,
                    currencyCode = product.currency.orEmpty(),
                    firstRecurringPrice = product.price,
                    hasFreeTrial = false
                )
            }

            else -> {
                Product(
                    id = "",
                    title = "",
                    type = ProductType.SingleCopy,
                    price = 0.0,
                    currencyCode = "",
                    firstRecurringPrice = 0.0,
                    hasFreeTrial = false
                )
            }
        }
    }
}

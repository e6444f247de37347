// BundlePricing: how a bundle's store product reads on the purchase screen (price text, trial, button).
package bundles

data class BundlePricing(
    val id: String,
    val productTitle: String,
    val description: String,
    val subscriptionOfferValue: String?,
    val hasFreePeriod: Boolean,
    val buttonLabel: String?
)

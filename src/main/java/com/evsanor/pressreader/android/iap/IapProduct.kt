// IapProduct: an in-app (store) product offered for an issue or a bundle.
package com.evsanor.pressreader.android.iap

data class IapProduct(
    val productId: String,
    val title: String?,
    val isSubscription: Boolean,
    val price: Double,
    val currency: String?,
    val bundleId: String?
)

// BundleProduct: a bundle as a product to buy, with its price as the back end writes it ("9.99 USD").
package com.evsanor.pressreader.android.core.purchase

data class BundleProduct(val id: Long, val title: String?, val isSubscription: Boolean, val priceText: String) {

    /** The numeric amount of the price text, 0 when it has none. */
    fun price(): Double = priceText.replace(Regex("[^\\d.]+"), "").toDoubleOrNull() ?: 0.0
}

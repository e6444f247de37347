/*
 * Takes product details keyed by product id and passes them to the issues response. It copies each
 * matching bundle's formatted price, keeps only bundles with a non-empty price, and posts the
 * built purchase items on the view model's live data.
 */
package app.bundle.purchase

import app.main.Resource
import com.android.billingclient.api.ProductDetails
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct

class IssuesResultMapper(private val response: GetIssuesResponse?, private val bundles: List<Bundle>, private val channelsFragment: BundlePurchaseViewModel, private val iapProducts: List<IapProduct>, private val m: Resource<List<Bundle>>) : Function1<Map<String, ProductDetails>, Unit> {
    override fun invoke(e: Map<String, ProductDetails>) {
        response?.updateProductDetails(e)
        for (item in bundles) {
            // Bundles whose id is not in the map keep whatever price they already had.
            e[item.productId]?.let {
                // Subscription pricing phase first, one-time offer price as fallback
                val offer = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
                    ?: it.oneTimePurchaseOfferDetails?.formattedPrice
                item.price = offer
            }
        }
        val items = channelsFragment.buildPurchaseItems(bundles.filterTo(arrayListOf()) { !it.price.isNullOrEmpty() }, iapProducts, response)
        channelsFragment.itemsLiveData.setValue(m.withData(items))
    }
}

// BillingService: the store's billing client (Play Billing): store product details by id and the purchase flow; with no store service every call sees billing unavailable.
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class BillingService(context: Context) : PurchasesUpdatedListener {

    private val client = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** True for each finished purchase flow that ended with a purchased item. */
    private val purchaseResults = PublishSubject.create<Boolean>()

    /** The setup result: OK once connected, BILLING_UNAVAILABLE and the like when no store answers. */
    private fun connect(): Single<Int> = Single.create { emitter ->
        if (client.isReady) {
            emitter.onSuccess(BillingClient.BillingResponseCode.OK)
            return@create
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                emitter.onSuccess(result.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                emitter.onSuccess(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            }
        })
    }

    private fun query(ids: List<String>, type: String): Single<List<ProductDetails>> = Single.create { emitter ->
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
            emitter.onSuccess(if (result.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList())
        }
    }

    /** The store's details of those products (subscriptions and one-time items) by product id; empty when the store can't be reached. */
    fun queryProducts(ids: List<String>): Single<Map<String, ProductDetails>> = connect().flatMap { code ->
        if (code != BillingClient.BillingResponseCode.OK || ids.isEmpty()) {
            Single.just(emptyMap())
        } else {
            query(ids, BillingClient.ProductType.SUBS).zipWith(query(ids, BillingClient.ProductType.INAPP)) { subs, items ->
                (subs + items).associateBy { it.productId }
            }
        }
    }

    /** Starts the store's purchase flow for the product; true only when the store reports it purchased. */
    fun purchase(activity: Activity, details: ProductDetails?): Single<Boolean> = connect().flatMap { code ->
        if (code != BillingClient.BillingResponseCode.OK || details == null) {
            Single.just(false)
        } else {
            val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
            val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build())
            if (result.responseCode != BillingClient.BillingResponseCode.OK) Single.just(false) else purchaseResults.firstOrError()
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseResults.onNext(result.responseCode == BillingClient.BillingResponseCode.OK &&
                purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
    }
}

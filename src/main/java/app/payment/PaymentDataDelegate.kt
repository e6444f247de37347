// PaymentDataDelegate: loads the store products of a purchase screen through billing and keeps them in the in-app data source.
package app.payment

import app.billing.BillingService
import app.inapp.InAppDataSource
import com.android.billingclient.api.ProductDetails
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PaymentDataDelegate(private val billingService: BillingService, private val inAppDataSource: InAppDataSource) {

    /** The store's details of those product ids, delivered on the main thread (empty when the store can't be reached). */
    fun loadProducts(ids: List<String>): Observable<Map<String, ProductDetails>> =
        billingService.queryProducts(ids)
            .doOnSuccess { inAppDataSource.productDetails.putAll(it) }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
}

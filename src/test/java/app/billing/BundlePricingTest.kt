/*
 * Checks the two mappers that turn store data into what purchase screens show. BundlePricingMapper
 * reads Play Billing ProductDetails, and ProductMapper turns a BundleProduct, or any other object,
 * into a catalog product. details reaches the non-public String constructor of ProductDetails by
 * reflection, and phase writes one pricing-phase object, so the test can describe a free trial
 * followed by a yearly price.
 */
package app.billing

import app.main.MainActivity
import com.android.billingclient.api.ProductDetails
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import products.ProductCatalog.ProductType

@RunWith(RobolectricTestRunner::class)
class BundlePricingTest {

    /** Store product details as Play Billing builds them from the store's JSON. */
    private fun details(json: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

    /**
     * period is an ISO 8601 duration such as P7D or P1Y, and micros is the price times one
     * million, so 99000000 is 99.00; recurrence and cycle count are fixed for every phase.
     */
    private fun phase(price: String, micros: Long, period: String) =
        """{"formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"$period","recurrenceMode":1,"billingCycleCount":1}"""

    @Test
    fun storeDetailsGiveThePricingTextAndAnyProductACatalogProduct() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val json = """{"productId":"102","type":"subs","title":"All Titles (Stand-in)","name":"All Titles","description":"",
                "subscriptionOfferDetails":[{"basePlanId":"y","offerIdToken":"t","offerTags":[],
                "pricingPhases":[${phase("Free", 0, "P7D")},${phase("$99.00", 99000000, "P1Y")}]}]}"""
            val pricing = BundlePricingMapper(activity).map(details(json))
            assertEquals("102", pricing.id)
            assertEquals("$99.00 / year", pricing.subscriptionOfferValue)
            assertEquals("Free for 7 days, then $99.00 / year", pricing.description)
            assertEquals("Try for free", pricing.buttonLabel)

            val product = ProductMapper.toProduct(BundleProduct(101, "Daily Morning Monthly", true, "9.99 USD"))
            assertEquals(ProductType.Subscription, product.type)
            assertEquals(9.99, product.price, 0.0)
            assertEquals("USD", product.currencyCode)
            // Any other object still gives a product, one with an empty id.
            assertEquals("", ProductMapper.toProduct(Any()).id)
        }
    }
}

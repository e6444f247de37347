// InAppDataSource: the store product details the app has loaded, by product id, for later purchases.
package app.inapp

import com.android.billingclient.api.ProductDetails

class InAppDataSource {

    val productDetails = HashMap<String, ProductDetails>()
}

package app.iap.access

import com.evsanor.pressreader.android.iap.IapProduct

/**
 * Issue access status for the issue and purchase
 * @param isAccessGranted whether access to the issue is granted
 * @param needPayment whether the user could pay to get access to the issue
 * @param iapProducts in app products for the issue
 * @param subscriptionBalance subscription balance
 * @param hasBalance whether there is a balance
 * @param priceFormatted formatted price
 */
internal data class IssueAccessStatus(
    val isAccessGranted: Boolean,
    val needPayment: Boolean,
    val iapProducts: List<IapProduct>,
    val subscriptionBalance: Int,
    var hasBalance: Boolean,
    val priceFormatted: String,
) {
    /** list of in app product identifiers */
    val productIds: List<String>
        get() = iapProducts.map(IapProduct::productId)
}

// Bundle: a purchasable subscription bundle of a service (the get-bundles reply), with the titles it covers.
package com.evsanor.pressreader.android.core.catalog.bundles

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.Date

class Bundle {

    enum class ProductType { Undefined, Subscription, SingleIssue }

    enum class ContentType(val value: Int) { Undefined(0), Newspapers(1), Country(2) }

    var serviceId: Long = 0
    var productId: String? = null
    var appProductId: String? = null
    var productName: String? = null
    var productType = ProductType.Undefined
    var contentType = ContentType.Undefined
    var issueDateFrom: String? = null
    var issueDateTo: String? = null
    var issueDateToValue = 0
    var issueDateToType: String? = null
    var isFlexible = false
    var isRenewable = false
    var isRenewableInAppStore = false
    var isSubscription = false
    var startDate: Date? = null
    var issuesLimit = 0
    var prepaidIssuesExpiredAfter: String? = null
    var itunesProductId: String? = null
    var currency: String? = null

    /**
     * The back end's price ("bundle-price"), replaced by the store's formatted price once the
     * store product is known.
     */
    var price: String? = null
    var status = 0
    var isUnlimited = false
    var sortOrder = 0L

    /** True when no bundle group of the reply names this bundle. */
    var isUngrouped = false

    /** Offer state and activity as the back end reports them for the user; 0/false until set. */
    var offerState = 0
    var active = false
    var isHidden = false

    /** The in-app product matched to this bundle by its bundle id. */
    var iapProduct: IapProduct? = null

    /** The titles the bundle covers, as listed in the reply ("all" covers every title). */
    val newspaperInfos = mutableListOf<NewspaperBundleInfo>()

    /** The catalog publications of those titles, once looked up. */
    val publications = mutableListOf<Publication>()

    /** The bundle is known by its product id. */
    val bundleId: String get() = productId.orEmpty()

    val isCountry: Boolean get() = contentType == ContentType.Country

    /** Bundles named by a bundle group are the featured ones. */
    val isFeatured: Boolean get() = !isUngrouped

    fun isSingleIssue() = productType == ProductType.SingleIssue

    /** On sale for an issue of this date: from the bundle's start date on. */
    fun isAvailable(issueDate: Date?) = issueDate == null || startDate?.after(issueDate) != true

    fun getNewspaperIds(): List<String> = newspaperInfos.map { it.cid }

    fun includesAllTitles() = newspaperInfos.any { it.cid == "all" }

    fun supportsCids(vararg cids: String) = includesAllTitles() || newspaperInfos.any { it.cid in cids }
}

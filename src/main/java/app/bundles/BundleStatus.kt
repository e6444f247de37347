/*
 * Immutable record of one bundle's status; only productName has a default, and @JvmField fields
 * are read directly as fields from Java.
 */
package app.bundles

data class BundleStatus(
        val productName: String? = null,
        @JvmField val isFreeTrialBundle: Boolean,
        @JvmField val endDate: Long,
        val bundleId: String,
        @JvmField val productId: String?,
        val userBundleId: String?,
        val issueStarDate: Long,
        val issueEndDate: Long,
        val initialBalance: String?,
        val currentBalance: String?,
        val superiorBundles: List<String>
)

/*
 * Builds a BundlePricing for display from Play Billing ProductDetails, and reads only the first
 * subscription offer. The last pricing phase of that offer supplies the recurring price text and
 * its ISO-8601 billing period, and the two become a localized per-period label. The first
 * zero-priced phase, if there is one, marks a free trial. The label then feeds the description,
 * the offer value and, when there is no trial, the button text.
 */
package app.billing

import android.content.Context
import bundles.BundlePricing
import com.android.billingclient.api.ProductDetails
import com.ft.ftepaper.android.R
import mapping.Mapper
import org.joda.time.format.ISOPeriodFormat
import period.PeriodUtils

class BundlePricingMapper(
    private val context: Context
) : Mapper<ProductDetails, BundlePricing>() {

    override fun map(from: ProductDetails): BundlePricing {
        val orderedProductDetailsList = from.subscriptionOfferDetails

        // Holds the ISO billing period (e.g. "P1M") of the last, recurring phase, not a price.
        val formattedPrice = orderedProductDetailsList
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.billingPeriod

        // Holds the store's formatted price text of that same last phase.
        val priceCurrencyCode = orderedProductDetailsList
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.formattedPrice

        // If either value is missing, the raw price text, possibly null, is used without
        // formatting.
        val pricingPhase = if (priceCurrencyCode != null && formattedPrice != null){
            val period = ISOPeriodFormat.standard().parsePeriod(formattedPrice)

            val dur = org.joda.time.Period(period)
            val years = dur.years
            val months = dur.months
            val weeks = dur.weeks

            // Larger units win because years are checked before months and months before weeks, so
            // "P1Y6M" gives the per-year string. "P3M" passes 3 both as the plural quantity and as
            // a format argument. A period with none of these units, such as days only, leaves the
            // label null.
            when {
                years == 1 -> context.getString(R.string.bundle_price_per_year, priceCurrencyCode)
                years > 1 -> context.resources.getQuantityString(R.plurals.year_formatted, years, priceCurrencyCode, years)
                months == 1 -> context.getString(R.string.bundle_price_per_month, priceCurrencyCode)
                months > 1 -> context.resources.getQuantityString(R.plurals.month_formatted, months, priceCurrencyCode, months)
                weeks == 1 -> context.getString(R.string.bundle_price_per_week, priceCurrencyCode)
                weeks > 1 -> context.resources.getQuantityString(R.plurals.week_formatted, weeks, priceCurrencyCode, weeks)
                else -> null
            }
        } else priceCurrencyCode

        // A phase priced at zero micros or less counts as the free trial, and only its billing
        // period is kept.
        val freeTrialPhase = orderedProductDetailsList
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros <= 0L }
            ?.billingPeriod

        val hasFreeTrial = freeTrialPhase != null

        val trialPeriodValue = freeTrialPhase?.let { PeriodUtils.getPeriodLength(it) }

        val description = if (freeTrialPhase != null) {
            context.getString(R.string.bundle_pricing_free_trial, trialPeriodValue, pricingPhase)
        } else {
            context.getString(R.string.bundle_pricing_buy, pricingPhase)
        }

        val buttonLabel = if (hasFreeTrial) {
            context.getString(R.string.try_for_free)
        } else {
            pricingPhase
        }

        return BundlePricing(
            id = from.productId,
            productTitle = from.title,
            description = description,
            subscriptionOfferValue = pricingPhase,
            hasFreePeriod = hasFreeTrial,
            buttonLabel = buttonLabel
        )
    }
}

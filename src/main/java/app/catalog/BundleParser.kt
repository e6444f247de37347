/*
 * Builds a Bundle from each bundle start element's attributes and numbers it with a counter shared
 * across the response. Only bundles with status 1 go into the result list, but every parsed bundle
 * is published through the shared reference, so the nested cids item listener attaches infos to
 * it. Null attributes are ignored.
 */
package app.catalog

import android.sax.StartElementListener
import app.format.DateFormats
import logging.ErrorLogger
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.util.Date
import java.text.ParseException
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class BundleParser(
    private val bundle: Ref.ObjectRef<Bundle?>,
    private val service: Service,
    private val order: Ref.LongRef,
    private val bundles: MutableList<Bundle>
) : StartElementListener {
    override fun start(attributes: Attributes?) {
        if (attributes != null) {
            Bundle().apply {
                serviceId = service.id
                productId = attributes.getValue("product-id")
                appProductId = attributes.getValue("app-product-id")
                productName = attributes.getValue("product-name")
                // A product-type that is unknown or missing makes valueOf throw, so the error is
                // logged and Undefined is used.
                productType = try {
                    Bundle.ProductType.valueOf(attributes.getValue("product-type"))
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    Bundle.ProductType.Undefined
                }
                // A non-numeric content-type, or a number that matches no entry (first throws),
                // falls back to Undefined without logging.
                contentType = try {
                    val contentType = attributes.getValue("content-type").toInt()
                    Bundle.ContentType.entries.first { it.value == contentType }
                } catch (e: Exception) {
                    Bundle.ContentType.Undefined
                }
                // Value and type text are joined directly, so "7" and "X" give "7X".
                issueDateFrom = attributes.getValue("issue-date-from") + attributes.getValue("issue-date-from-type")
                issueDateTo = attributes.getValue("issue-date-to") + attributes.getValue("issue-date-to-type")
                // Only the number is parsed here, with no fallback, so a non-numeric value
                // propagates out of start.
                issueDateToValue = attributes.getValue("issue-date-to").toInt()
                issueDateToType = attributes.getValue("issue-date-to-type")
                isFlexible = DateFormats.parseBoolean(attributes.getValue("is-flexible"))
                isRenewable = DateFormats.parseBoolean(attributes.getValue("is-renewable"))
                isRenewableInAppStore = DateFormats.parseBoolean(attributes.getValue("is-renewable-in-appstore"))
                isSubscription = DateFormats.parseBoolean(attributes.getValue("is-subscription"))
                // Only a ParseException falls back to the current time.
                startDate = try {
                    DateFormats.dateFormat.parse(attributes.getValue("bundle-start-date"))
                } catch (e: ParseException) {
                    Date()
                }
                issuesLimit = DateFormats.parseInt(attributes.getValue("issues-limit"), 10, 0)
                prepaidIssuesExpiredAfter = attributes.getValue("prepaid-issues-expired-after")
                itunesProductId = attributes.getValue("itunes-product-id")
                currency = attributes.getValue("currency")
                price = attributes.getValue("bundle-price")
                status = DateFormats.parseInt(attributes.getValue("status"), 10, 0)
                isUnlimited = DateFormats.parseBoolean(attributes.getValue("is-unlimited"))
                // This is a post-increment, so the first bundle in the response gets 0 and the
                // next gets 1, whatever their status.
                sortOrder = order.element++

                if (status == 1) {
                    bundles.add(this)
                }
                // Set even when the status is not 1, so later info items attach to this bundle
                // instead of the previous one.
                bundle.element = this
            }
        }
    }
}

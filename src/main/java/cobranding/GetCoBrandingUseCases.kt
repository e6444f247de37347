// The partner co-branding of the current service, asked of the server (GET v1/cobranding).
package cobranding

import app.inject.AppContext
import com.evsanor.pressreader.android.core.net.ServiceRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import promo.CoBrandingInfo

class GetCoBrandingUseCases {

    /** Blocks while the server answers; throws when it has no co-branding for the service. */
    fun getCoBranding(): CoBrandingInfo {
        val json = ServiceRequest(AppContext.getInstance().serviceManager.currentService, "v1/cobranding").get().blockingGet().asJsonObject
        return CoBrandingInfo(json.get("title").asString, json.get("logoUrl")?.takeUnless { it.isJsonNull }?.asString)
    }

    /** The co-branding as one result: a failed read is a failure, not a throw. */
    fun execute(): Flow<Result<CoBrandingInfo>> = flow { emit(runCatching { getCoBranding() }) }

    /** The co-branding's notification titles, as one result. */
    fun notificationTitles(): Flow<Result<app.branding.model.NotificationTitlesEntity>> = flow {
        emit(runCatching {
            val json = ServiceRequest(AppContext.getInstance().serviceManager.currentService, "v1/cobranding").get().blockingGet().asJsonObject
            app.branding.model.NotificationTitlesEntity(
                json.get("broughtBy").asString,
                json.get("complimentaryAccess").asString,
                json.get("featuredCarouselTitle")?.takeUnless { it.isJsonNull }?.asString,
                json.get("sponsorBy").asString,
            )
        })
    }
}

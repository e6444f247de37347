/*
 * Fetches trial eligibility for a service, parsing the JSON into TrialEligibilityResponse and
 * storing it on the service as a side effect. Any failure, in the request or the parsing, yields a
 * default TrialEligibilityResponse rather than an error.
 */
package app.catalog

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ServiceRequest

class TrialEligibilityRepository(val serviceManager: ServiceManager) {
    fun getTrialEligibility(): io.reactivex.rxjava3.core.Single<TrialEligibilityResponse> {
        // Uses whichever service is current when called.
        return fetchTrialEligibility(serviceManager.currentService)
    }

    fun fetchTrialEligibility(
            service: Service?
    ): io.reactivex.rxjava3.core.Single<TrialEligibilityResponse> {
        return ServiceRequest(service, "subscriptions/trial/eligibility")
                .get()
                .map(TrialEligibilityParser(service))
                .onErrorReturnItem(TrialEligibilityResponse())
    }

    class TrialEligibilityParser(
            val service: Service?
    ) : (JsonElement) -> TrialEligibilityResponse {
        override fun invoke(result: JsonElement): TrialEligibilityResponse {
            val response = Gson().fromJson(result, TrialEligibilityResponse::class.java)
            // With a null service the response is still returned, just not stored.
            service?.trialEligibility = response
            return response
        }
    }
}

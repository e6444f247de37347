/*
 * Turns the first issue response into a second request: it reads the string under the "issue" key
 * and fetches that issue's info for the same service.
 */
package app.feed

import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single
import com.evsanor.pressreader.android.core.Service
import app.catalog.IssueRequests

class IssueFromJson(private val service: Service) : Function1<JsonElement, Single<JsonElement>> {
    override fun invoke(json: JsonElement): Single<JsonElement> {
        return IssueRequests.fetchIssueInfo(this.service, json.asJsonObject.get("issue").asString)
    }
}

// IssueDataProvider: the articles of one issue (cid and yyyyMMdd date) of a service.
package app.radio.providers

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single

class IssueDataProvider(val service: Service?, val cid: String, val date: String) : RadioDataProvider() {
    override fun fetch(): Single<JsonElement> {
        val request = ServiceRequest(service, "v1/issues/articles")
        request.addParam("cid", cid)
        request.addParam("date", date)
        return request.get()
    }
}

// The DQ (XML command) data source; built by the object graph (di.AppComponentImpl) for the issues and profile repositories.
package jk

import android.content.Context
import app.catalog.XmlRequest
import com.evsanor.pressreader.android.core.Service
import dq.service.DqError
import dq.service.DqRequest
import dq.service.DqResponse
import dq.service.DqSuccess
import gj.AppConfiguration
import gj.AuthSettings
import hm.RequestHelper
import io.reactivex.rxjava3.core.Single

class DqDataSource(@JvmField val appConfiguration: AppConfiguration, @JvmField val requestHelper: RequestHelper, @JvmField val authSettings: AuthSettings, @JvmField val context: Context) {

    /**
     * Sends the command for the request's activation when subscribed. A failure is answered as a
     * DqError, not as an error of the Single.
     */
    fun execute(request: DqRequest): Single<DqResponse> = Single.fromCallable {
        val activation = request.activation
        val service = activation?.let {
            Service().apply {
                name = it.serviceName
                userName = it.userName
                activationNumber = it.activationNumber
                serverUrl = it.serverUrl
            }
        }
        val xmlRequest = XmlRequest(request.requestType, request.secure)
        xmlRequest.body = request.requestBody
        xmlRequest.retryEnabled = request.retryable
        try {
            xmlRequest.execute(service, null)
            DqResponse(DqSuccess(xmlRequest.result))
        } catch (e: Exception) {
            DqResponse(DqError(e))
        }
    }
}

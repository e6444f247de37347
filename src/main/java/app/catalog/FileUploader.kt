/*
 * Uploads a file as a multipart part to the API's v1/upload endpoint and emits the response's
 * location header. The companion keeps a process-wide token and its expiry in epoch seconds.
 */
package app.catalog

import app.api.ApiSettings
import logging.ErrorLogger
import app.net.MultipartUpload
import java.io.File
import java.io.IOException
import java.net.URL
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FileUploader {
    fun upload(authToken: String?, file: File?): Single<String> {
        return Single.fromCallable {
        var location = ""
        var connection: MultipartUpload? = null
        try {
            connection = MultipartUpload(URL(String.format("%s/v1/upload", ApiSettings.instance.baseUrl())), true, hashMapOf("Authorization" to authToken))
            // A null file throws here, and that error ends as the IOException below.
            connection.addFilePart(file?.name, file!!.name, file.inputStream(), null, true)
            location = connection.finish().getHeaderField("location") ?: ""
        } catch (e: Exception) {
            ErrorLogger.log(e)
        } finally {
            connection?.disconnect()
        }

        // Any caught failure, or a response without a location header, leaves location empty and
        // becomes this IOException; the cause is only logged.
        if (location.isEmpty()) {
            throw IOException("Error uploading file")
        }
        location
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reads the companion token, not an upload argument. For example, an expiry of 1000 stays
     * valid while currentTimeMillis is below 1,000,000.
     */
    fun hasValidToken() = authToken.isNotEmpty() && tokenExpiry > (System.currentTimeMillis() / 1000)

    companion object {
        var authToken: String = ""
        var tokenExpiry: Long = 0
    }
}

/*
 * Adapter whose interface methods all cast owner to a different type and forward to it, so a call
 * only works when owner is of the type that method expects; otherwise the cast throws. Most
 * methods are one-line delegations: cancelling a ScheduledFuture when a Task completes, running
 * Kotlin function objects as a Predicate, a BiFunction or a two-argument callback, or reacting to
 * a radio toggle. sendRequest does the real work: it opens an HTTP POST to the request's URL,
 * streams the gzipped JSON body, then turns the status and the response body into a result holding
 * the code, a redirect URL and a delay.
 */
package app.transport

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessaging
import app.main.ServiceLoader
import app.radio.player.RadioAction
import app.radio.player.RadioFragment
import functions.Filter2
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import tasks.RequestSender
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class CctUploader(val owner : Any)  :
        OnCompleteListener<Any>,
        Predicate<Any>,
        ServiceLoader.Listener,
        RequestSender,
        BiFunction<Any, Any, Any>,
        Filter2 {

    /**
     * cancel(false) stops the future from starting again but does not interrupt a run already in
     * progress.
     */
    override fun onComplete(task: Task<Any>) {
        (owner as ScheduledFuture<*>).cancel(false)
    }
    /**
     * The cast throws if the function returns anything other than a Boolean.
     */
    override fun test(item: Any) = (owner as Function1<Any, Any>).invoke(item) as Boolean
    override fun apply(sender: Any, event: Any): Any = (owner as Function2<Any, Any, Any>).invoke(sender, event)
    override fun onSuccess(registry: Any) {
        FirebaseMessaging.e(owner as FirebaseMessaging, registry as TopicRegistry)
    }

    /**
     * Only a true flag dispatches an action; false does nothing.
     */
    override fun onToggle(enabled: Boolean) {
        with (owner as RadioFragment) {
            if (enabled) dispatchViewAction(RadioAction.Enabled)
        }
    }

    override fun runWith(result: Any?, throwable: Any?) {
        (owner as Function2<Any?, Any?, Any?>).invoke(result, throwable)
    }

    // Posts the gzipped request body; connection failures map to 500, encoding failures to 400.
    @Throws(IOException::class)
    fun sendRequest(args: Any): Any = with(owner as t9.b_2) {
        val request = args as t9.b_2.a_2
        Objects.requireNonNull(this)
        z9.a_2.e("Making request to: %s", request.a)
        val urlConnection = request.a.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the owner's
        // g field.
        urlConnection.connectTimeout = 30000
        urlConnection.readTimeout = this.g
        urlConnection.doOutput = true
        // Redirects are not followed here; 301, 302 and 307 are handed back to the caller with the
        // Location URL.
        urlConnection.instanceFollowRedirects = false
        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty(
                "User-Agent",
                String.format("datatransport/%s android/", "3.1.8")
        )
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.c
        // The API key header is sent only when the request carries one.
        if (apiKey != null) urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        try {
            // Both streams are closed by use, so the gzip trailer is written before the response
            // code is read.
            urlConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use {
                    this.a.a(
                            request.b,
                            BufferedWriter(OutputStreamWriter(it))
                    )
                }
            }
        } catch (e: ConnectException) {
            z9.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return@with t9.b_2.b_3(500, null, 0)
        } catch (e: UnknownHostException) {
            z9.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return@with t9.b_2.b_3(500, null, 0)
        } catch (e: EncodingException) {
            z9.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return@with t9.b_2.b_3(400, null, 0)
        } catch (e: IOException) {
            z9.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return@with t9.b_2.b_3(400, null, 0)
        }
        // Reading responseCode waits for the status line; an IOException here is not caught and
        // reaches the caller.
        val responseCode = urlConnection.responseCode
        z9.a_2.e("Status Code: %d", responseCode)
        z9.a_2.a("CctTransportBackend", "Content-Type: %s", urlConnection.getHeaderField("Content-Type"))
        z9.a_2.a("CctTransportBackend", "Content-Encoding: %s", urlConnection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) return@with t9.b_2.b_3(
                responseCode, URL(urlConnection.getHeaderField("Location")), 0
        )
        // Any other non-200 status, such as 404, returns with no URL and a delay of 0 without
        // reading the body.
        if (responseCode != 200) return@with t9.b_2.b_3(responseCode, null, 0)
        // The body is unzipped only when the server reports gzip Content-Encoding; it is then
        // parsed, and its a field becomes the next-request delay.
        urlConnection.inputStream.use { inStream ->
            (if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) GZIPInputStream(inStream)
            else inStream).use {
                val nextRequestDelay = (u9.n_2.a(BufferedReader(InputStreamReader(it))) as u9.h_2).a
                t9.b_2.b_3(responseCode, null, nextRequestDelay)
            }
        }
    }
}

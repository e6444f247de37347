/*
 * Glide fetcher that waits for the model's Single to give a URL, then opens an HTTP connection to
 * it and hands Glide the response stream. loadData maps the Single through the connecting
 * function. It subscribes an observer that reports either the stream or the failure to Glide's
 * callback. cancel sets a flag and disposes the observer. cleanup also disconnects and closes the
 * stream kept from the last request.
 */
package app.glide.url

import android.text.TextUtils
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import com.bumptech.glide.Priority
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver
import com.bumptech.glide.util.ContentLengthInputStream
import timber.log.Timber
import com.bumptech.glide.load.DataSource
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.functions.BiConsumer
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

internal class RemoteStreamFetcher(
    private val model: RxUrlModel,
) : DataFetcher<InputStream> {
    /**
     * Kept so that cancel and cleanup can dispose the pending subscription.
     */
    private var disposable: BiConsumerSingleObserver<InputStream>? = null
    private var stream: InputStream? = null
    private var connection: HttpURLConnection? = null
    /**
     * Read after the connection is made, so a cancel that arrives mid-request still stops the
     * stream from being handed back.
     */
    private var cancelled = false

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun cleanup() {
        disposable?.let(DisposableHelper::dispose)
        connection?.disconnect()
        connection = null
        try {
            stream?.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
        stream = null
    }

    override fun cancel() {
        cancelled = true
        disposable?.let(DisposableHelper::dispose)
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val function = FunctionAdapter(fun(url: String): InputStream? {
            val con = URL(url).openConnection() as HttpURLConnection
            this.connection = con
            if (con == null) throw IOException("loadDataWithRedirects: connection is null")
            // Connect and read each time out after 30 seconds, and HTTP caching is turned off.
            con.connectTimeout = 30000
            con.readTimeout = 30000
            con.useCaches = false
            con.doInput = true
            con.instanceFollowRedirects = true
            con.connect()
            // The body stream is kept only for a 200 response, so that cleanup can close it.
            stream = if (con.responseCode == HttpURLConnection.HTTP_OK) con.inputStream else null
            return if (cancelled) null
            else (
                when (val code = con.responseCode) {
                    HttpURLConnection.HTTP_OK ->
                        if (TextUtils.isEmpty(con.contentEncoding)) {
                            val contentLength = con.contentLength
                            val stream = con.inputStream
                            ContentLengthInputStream.obtain(
                                stream,
                                contentLength.toLong(),
                            )
                        } else {
                            con.inputStream
                        }
                    else ->
                        throw HttpException(con.responseMessage, code, null)
                }
            )
        })
        // A non-null value is the stream; otherwise the error is wrapped in an Exception before
        // Glide is told.
        val consumer: BiConsumer<Any?, Any?> = BiConsumerAdapter { obj: Any?, error: Any? ->
            if (obj != null) {
                @Suppress("UNCHECKED_CAST")
                val inputStream: InputStream = obj as InputStream
                callback.onDataReady(inputStream)
            } else {
                callback.onLoadFailed(Exception(error as Throwable?))
            }
        }
        val observer = BiConsumerSingleObserver<InputStream>(consumer)
        // Subscribing starts URL resolution and then the connection, on whatever scheduler the
        // source Single uses.
        SingleMap(model.source, function).subscribe(observer)
        disposable = observer
    }
}

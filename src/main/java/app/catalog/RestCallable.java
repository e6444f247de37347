/*
 * Performs one blocking HTTP exchange for a ServiceRequest and turns the reply into JSON. It
 * checks connectivity and opens a fresh HttpURLConnection, then writes headers, auth and any body
 * before reading the status. A 200 body is parsed and, for content-proxy URLs, unwrapped. Other
 * 2xx codes give JsonNull, and error codes are logged and recorded. Every failure is stored in
 * request.error and thrown at the end, so each call rewrites the shared request's error and sent
 * fields.
 */
package app.catalog;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

import apierrors.ApiErrorParser;
import app.inject.AppContext;
import app.main.ConnectivityUtils;
import kotlin.text.Charsets;
import logging.ErrorLogger;

public final class RestCallable implements Callable<JsonElement> {
    public final ServiceRequest request;

    @Override
    public final JsonElement call() throws Exception {
        // Tags this thread's socket traffic for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(2);

        JsonElement result = null;
        // Cleared so that an error left over from an earlier call is not thrown again.
        request.error = null;
        // Each call opens a new connection, so headers and body must be written again.
        request.sent = false;

        // When offline, no connection is attempted, and this IOException is thrown at the end.
        if (!ConnectivityUtils.isNetworkConnected()) {
            request.error = new IOException("No network connection");
        } else {
            final String path = request.url();

            // An empty URL skips the exchange and sets no error, so the call returns JsonNull.
            if (!TextUtils.isEmpty(path)) {
                HttpURLConnection con = null;
                try {
                    URL url = new URL(path);

                    con = (HttpURLConnection) url.openConnection();

                    // The connect timeout is 5,000 ms and the read timeout 60,000 ms. When either
                    // expires, the exception is caught below and becomes the request error.
                    con.setConnectTimeout(5 * 1000);
                    con.setReadTimeout(60 * 1000);

                    // Headers and body are written on every attempt, since each attempt uses a new
                    // connection.
                    if (!request.sent) {
                        String userAgent = AppContext.getInstance().deviceInfo.userAgent;
                        con.setRequestProperty("User-Agent", userAgent);

                        String acceptLanguage = ServiceRequest.acceptLanguage(Locale.getDefault());
                        con.setRequestProperty("Accept-Language", acceptLanguage);

                        // These settings come before the body, because getOutputStream connects,
                        // and after that, changing headers or the method throws.
                        con.setRequestMethod(request.method);

                        if (request.authenticate) {
                            request.addAuthHeaders(con);
                        }

                        // With no body, Content-Type is not set and nothing is written.
                        if (!TextUtils.isEmpty(request.body)) {
                            con.setRequestProperty("Content-Type", request.contentType);
                            con.setDoOutput(true);

                            OutputStream os = con.getOutputStream();
                            // The body is encoded as UTF-8, and closing the writer flushes it to
                            // the connection.
                            OutputStreamWriter writer = new OutputStreamWriter(os, Charsets.UTF_8);
                            writer.write(request.body);
                            writer.close();
                            os.close();
                        }
                    }

                    ErrorLogger.tag("REST API");
                    // The request body may carry passwords, so it is not logged
                    ErrorLogger.debug(request.name + " [RQ]:\n " + request.method + " " + url);

                    // Marks that headers and body went out; the next call resets this flag at its
                    // start.
                    request.sent = true;

                    // The timer starts just before getResponseCode, so the logged duration covers
                    // waiting for the response.
                    long start = System.currentTimeMillis();

                    int code = con.getResponseCode();

                    // Any code outside 200 to 299 counts as an error status here, for example 301,
                    // 404 or 500.
                    if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {

                        // A 404 on a request that allows it is only debug-logged and sets no
                        // error, so the call returns JsonNull.
                        if (code == HttpURLConnection.HTTP_NOT_FOUND && request.allowNotFound) {
                            String content = ServiceRequest.readErrorBody(con);

                            ErrorLogger.tag("REST API");
                            ErrorLogger.debug(request.name + " [RS]: Code:" + code + "(ws:" + con.getHeaderFields().get("ws") + "), " +
                                    (System.currentTimeMillis() - start) + "ms\n Content: " + content);
                        } else {
                            String content = ServiceRequest.readErrorBody(con);

                            ErrorLogger.tag("REST API");
                            ErrorLogger.error(request.name + " [RS]: Code:" + code + "(ws:" + con.getHeaderFields().get("ws") + "), " +
                                    (System.currentTimeMillis() - start) + "ms\n Content: " + content);

                            // The error body and status code become the JsonException thrown at
                            // the end.
                            request.error = new JsonException(content, code);
                        }
                    } else if (code == HttpURLConnection.HTTP_OK) {
                        // try-with-resources closes the reader, and the stream it wraps, even when
                        // JSON parsing throws.
                        try (InputStreamReader reader = new InputStreamReader(con.getInputStream())) {
                            result = new JsonParser().parse(reader);

                            ErrorLogger.tag("REST API");
                            ErrorLogger.debug(request.name + " [RS]: Code:" + code + "(ws:" + con.getHeaderFields().get("ws") + "), " +
                                    (System.currentTimeMillis() - start) + "ms\n" + result.toString());


                            // Content-proxy replies wrap the payload as {Status, Data}, and the
                            // result becomes Data. A Status other than "success", in any case,
                            // turns Data into the error. A missing Status throws, and the catch
                            // below records that as the error.
                            if (path.contains("useContentProxy") && result.isJsonObject()) {
                                JsonObject response = result.getAsJsonObject();
                                String status = response.get("Status").getAsString();
                                result = response.get("Data");

                                // Only the error case is handled here
                                if (!"success".equalsIgnoreCase(status)) {
                                    request.error = new ApiErrorParser().parse(result);
                                }
                            }
                        }
                    } else {
                        // Other 2xx codes such as 204 read no body, so result stays null and the
                        // call returns JsonNull.
                        ErrorLogger.tag("REST API");
                        ErrorLogger.debug(request.name + " [RS]: Code:" + code + "(ws:" + con.getHeaderFields().get("ws") + "), " +
                                (System.currentTimeMillis() - start) + "ms");
                    }
                } catch (Exception e) {
                    // Any exception, including a timeout or malformed JSON, is logged and kept as
                    // the request error instead of propagating here.
                    ErrorLogger.tag("REST API");
                    ErrorLogger.log(e);
                    request.error = e;
                } finally {
                    // Disconnect runs on success and on failure, so a connection is never left
                    // open after the call.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }

        // Throws whichever error was recorded above: the offline IOException, a JsonException for
        // an error code, the proxy's parsed error, or a caught exception.
        if (request.error != null) {
            throw request.error;
        }

        // A null result is replaced with JsonNull, so callers always receive a non-null element.
        return result != null ? result : JsonNull.INSTANCE;
    }

    public RestCallable(ServiceRequest request) {
        this.request = request;
    }
}

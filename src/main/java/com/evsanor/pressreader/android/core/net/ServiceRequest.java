// ServiceRequest: one REST call to the back end (path, parameters, body, auth), answered as JSON.
package com.evsanor.pressreader.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.ApiSettings;
import app.catalog.RestCallable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The request runs when the returned Single is subscribed, on the I/O scheduler (off the main thread).
 */
public class ServiceRequest {

    public final Service service;

    public final String path;

    /**
     * The name the request is logged under.
     */
    public String name;

    public String method = "GET";

    public String body;

    public String contentType = "application/json; charset=utf-8";

    /**
     * Sends the service's credentials with the request.
     */
    public boolean authenticate = true;

    /**
     * A 404 answer yields JsonNull instead of an error.
     */
    public boolean allowNotFound;

    /**
     * Set once the request has been sent; a repeated call sends it again on its new connection.
     */
    public boolean sent;

    /**
     * The failure of the last call, or null.
     */
    public Exception error;

    private final List<String[]> params = new ArrayList<>();

    public ServiceRequest(final Service service, final String path) {
        this.service = service;
        this.path = path;
        this.name = path;
    }

    /**
     * Adds a query parameter; a null value is left out.
     */
    public void addParam(final String key, final String value) {
        if (value != null) {
            params.add(new String[]{key, value});
        }
    }

    public void setBody(final JsonElement json) {
        body = json.toString();
    }

    public Single<JsonElement> get() {
        method = "GET";
        return Single.fromCallable(new RestCallable(this)).subscribeOn(Schedulers.io());
    }

    public Single<JsonElement> put() {
        method = "PUT";
        return Single.fromCallable(new RestCallable(this)).subscribeOn(Schedulers.io());
    }

    public Single<JsonElement> post() {
        method = "POST";
        return Single.fromCallable(new RestCallable(this)).subscribeOn(Schedulers.io());
    }

    /**
     * The base URL of the app's settings, the path, and the parameters as the query.
     */
    public String url() {
        final Uri.Builder builder = Uri.parse(ApiSettings.instance.baseUrl() + "/" + path).buildUpon();
        for (final String[] param : params) {
            builder.appendQueryParameter(param[0], param[1]);
        }
        return builder.build().toString();
    }

    /**
     * The service's activation number as a bearer token; nothing without a service or activation.
     */
    public void addAuthHeaders(final HttpURLConnection con) {
        if (service != null && !TextUtils.isEmpty(service.activationNumber)) {
            con.setRequestProperty("Authorization", "Bearer " + service.activationNumber);
        }
    }

    public static String acceptLanguage(final Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * The body of an error answer as UTF-8 text, or an empty string when there is none.
     */
    public static String readErrorBody(final HttpURLConnection con) {
        final InputStream in = con.getErrorStream();
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}

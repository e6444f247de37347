/*
 * Home feed requests on the current service, plus a process-wide preload cache. fetchHomeFeed asks
 * for a page of items relative to a token. loadCachedPreload fetches the preload synchronously and
 * keeps it in PreloadCache for fifteen minutes, keyed by the request URL. createHomeFeedToken
 * registers a push token with a PUT.
 */
package app.catalog;

import android.text.format.DateUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

import logging.ErrorLogger;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Home feed data loaders.
 */
public final class HomeFeedApi {
    /**
     * Guards both the cache lookup and the blocking fetch. A second caller waits for the first
     * fetch and then finds the cached entry, instead of starting its own request.
     */
    public static final Object cacheLock = new Object();

    public static Single<JsonElement> fetchHomeFeed(int direction, String relativeToToken, String articleToInjectId, int limit, boolean include) {
        final ServiceRequest request = new ServiceRequest(
                app.inject.CurrentService.get(), "v1/homefeed/items"
                );

        request.addParam("direction", String.valueOf(direction));
        request.addParam("token", relativeToToken);
        request.addParam("limit", String.valueOf(limit));
        request.addParam("include", Boolean.toString(include));
        request.addParam("injectArticleId", articleToInjectId);

        request.addParam("articleFields", Integer.toString(3439));

        return request.get();
    }

    public static JsonElement loadCachedPreload(boolean ignoreCache, Service service) {
        JsonElement preloadResponse = null;
        // Guest services are skipped
        if (service != null && !service.isGuest) {
            final ServiceRequest preloadRequest = new ServiceRequest(service, "preload");
            // The key is the URL, with the body's hashCode appended when a body is set.
            String cacheKey = preloadRequest.body == null ? preloadRequest.url(): preloadRequest.url() + preloadRequest.body.hashCode();
            if (cacheKey != null) {
                synchronized (cacheLock) {
                    // ignoreCache skips only the lookup; the fresh response still replaces the
                    // cached entry below.
                    if (!ignoreCache) {
                        preloadResponse = (JsonElement) PreloadCache.INSTANCE.get(cacheKey);
                    }
                    if (preloadResponse == null) {
                        // blockingGet blocks the calling thread while it holds the lock. A failure
                        // is logged and swallowed, which leaves the response null and uncached.
                        try {
                            preloadResponse = preloadRequest.get().blockingGet();
                        } catch (Throwable t) {
                            ErrorLogger.error(t);
                        }
                        if (preloadResponse != null) {
                            // Expiry is stored as an absolute time: now plus 15 × 60,000 ms =
                            // 900,000 ms.
                            PreloadCache.INSTANCE.put(cacheKey, new Date().getTime() + DateUtils.MINUTE_IN_MILLIS * 15, preloadResponse);
                        }
                    }
                }
            }
        }
        // The result is null for a null or guest service, or when the fetch failed.
        return preloadResponse;
    }

    public static Completable createHomeFeedToken(String fcmToken) {
        JsonObject body = new JsonObject();
        body.addProperty("token", fcmToken);
        ServiceRequest request = new ServiceRequest(app.inject.CurrentService.get(), "v1/homefeed/token");
        // The body is a JSON object with a single token field, for example {"token":"abc"}.
        request.body = body.toString();
        return Completable.fromSingle(request.put());
    }
}

// Stand-in for Crashlytics' analytics-ready handler (the SDK is not served): once the analytics connector is there, listens to its "clx" messages.
package handlers;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import app.telemetry.Telemetry;
import app.telemetry.TelemetryListener;

public final class AnalyticsReadyHandler implements Deferred.DeferredHandler<AnalyticsConnector> {
    private final Telemetry telemetry;

    public AnalyticsReadyHandler(final Telemetry telemetry) {
        this.telemetry = telemetry;
    }

    @Override
    public void handle(final Provider<AnalyticsConnector> provider) {
        provider.get().registerAnalyticsConnectorListener("clx", new TelemetryListener());
    }
}

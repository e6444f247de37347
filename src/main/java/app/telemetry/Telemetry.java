/*
 * Starts with a default event source and sink and an empty pending list. It then registers an
 * AnalyticsReadyHandler for this object, which runs once the analytics connector becomes
 * available.
 */
package app.telemetry;

import java.util.ArrayList;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import events.DefaultEventSink;
import events.EventSink;
import handlers.AnalyticsReadyHandler;
import sources.DefaultEventSource;
import sources.EventSource;

public final class Telemetry {
    /**
     * Volatile, so a reassignment of this field is visible to other threads.
     */
    public volatile EventSource listener;

    public final ArrayList pending;

    public volatile EventSink sink;

    public Telemetry(final Deferred<AnalyticsConnector> connector) {
        this.listener  = new DefaultEventSource();
        this.pending   = new ArrayList<>();
        this.sink      = new DefaultEventSink();
        connector.whenAvailable(new AnalyticsReadyHandler(this));
    }
}

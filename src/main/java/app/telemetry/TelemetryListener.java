package app.telemetry;

import android.os.Bundle;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import events.EventReceiver;
import logging.ErrorLogger;

public final class TelemetryListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public EventReceiver defaultListener;

    public EventReceiver firebaseListener;

    /**
     * Forwards an analytics message to the listener that matches its origin.
     *
     * @param origin     The message id.
     * @param bundle     The data passed in with the message. Contains the name and params of the message.
     */
    @Override
    public final void onMessageTriggered(final int origin, final Bundle bundle) {
        ErrorLogger.debug(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", origin, bundle));
        final EventReceiver listener;
        Object name = bundle.getString("name");
        // Messages without a name are dropped.
        if (name != null) {
            Bundle bundle2;
            // Missing params become an empty bundle, so the origin check and the receiver always
            // get a non-null bundle.
            if ((bundle2 = bundle.getBundle("params")) == null) {
                bundle2 = new Bundle();
            }
            // Params with origin "clx" go to the firebase listener; anything else, including no
            // origin, goes to the default one.
            if ("clx".equals(bundle2.getString("_o"))) {
                listener =  firebaseListener;
            } else
                listener = defaultListener;
            // An unset listener drops the message; the numeric origin is only logged.
            if (listener != null)
                listener.onEvent((String) name, bundle2);
        }
    }
}

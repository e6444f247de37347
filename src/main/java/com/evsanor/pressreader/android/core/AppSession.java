package com.evsanor.pressreader.android.core;

import app.inject.AppContext;
import session.SessionStore;

/**
 * The signed-in session of the current service.
 */
public final class AppSession {

    private AppSession() {
    }

    /**
     * Stores the current service's signed-in user details again, so the saved session follows the service.
     */
    public static void refresh() {
        final Service service = AppContext.get().getServiceManager().getCurrentService();
        if (service != null) {
            SessionStore.INSTANCE.save(service);
        }
    }
}

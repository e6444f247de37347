// AuthService: a one-time ticket that signs the account in on the back end's own pages (v1/auth/ticket).
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

public final class AuthService {

    private AuthService() {
    }

    /**
     * Blocks; called off the main thread.
     */
    public static String getAuthTicket(Service service) {
        return new ServiceRequest(service, "v1/auth/ticket").get().blockingGet().getAsJsonObject().get("Ticket").getAsString();
    }
}

// The session locator: builds the current reading session with its session manager.
package app.inject;

import com.evsanor.pressreader.android.core.SessionManager;

public final class ServiceLocator {

    private static final ServiceLocator CURRENT = new ServiceLocator();

    public static ServiceLocator current() {
        return CURRENT;
    }

    public Session buildSession() {
        return new Session(new SessionManager());
    }

    public static final class Session {

        public final SessionManager sessionManager;

        Session(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }
    }
}

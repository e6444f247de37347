// The reading session: a session runs once a service is selected.
package com.evsanor.pressreader.android.core;

import app.inject.AppContext;

public class SessionManager {

    public boolean isEnabled() {
        return AppContext.getInstance().getServiceManager().getCurrentService() != null;
    }
}

// The app's process-wide state under the name some callers use: the locator app.inject.AppContext.
package services;

import app.inject.AppContext;

public final class App {
    private App() {
    }

    public static AppContext getInstance() {
        return AppContext.getInstance();
    }
}

package app.inject;

public final class AppConfig {

    /**
     * Passed to the ads, library-data and downloads factories in AppComponent.
     */
    public final boolean enabled;

    public AppConfig(boolean enabled) {
        // The flag is stored as passed in.
        this.enabled = enabled;
    }
}

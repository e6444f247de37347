package app.catalog;

/**
 * Mutable holder filled by XML listeners. name stays null if its element never arrives.
 */
public final class ServiceInfo {
    public String name;
    public boolean authorized;

    /**
     * Until the service is found among the app's known services.
     */
    public boolean pending = true;
}

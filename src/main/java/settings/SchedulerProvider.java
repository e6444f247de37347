// The current service's configuration (image server address, radio URL, page-view debounce) and the holder of the current one.
package settings;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * A service's configuration as the server's service config gives it. The static subject holds the
 * current service's one; it is empty until the first configuration arrives.
 */
public class SchedulerProvider {

    /**
     * Set while a configuration is being fetched; cleared when the new one arrives.
     */
    public static boolean refreshing;

    public static final BehaviorSubject<SchedulerProvider> updates = BehaviorSubject.create();

    public long serviceId;

    public int pageViewDebounceTimeout;

    /**
     * The image server address; image ids are appended to it.
     */
    public String baseUrl;

    public String radioUrl;

    public static BehaviorSubject<SchedulerProvider> current() {
        return updates;
    }

    /**
     * The current configuration, or null before any has arrived.
     */
    public static SchedulerProvider get() {
        return updates.getValue();
    }
}

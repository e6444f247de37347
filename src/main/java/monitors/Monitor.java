// A monitor: a user's standing watch on the news, whose articles the monitor feed pages.
package monitors;

public final class Monitor {
    /** The id the server's requests use. */
    public final long id;

    /** The number shown for the monitor. */
    public final long displayId;

    public Monitor(long id, long displayId) {
        this.id = id;
        this.displayId = displayId;
    }
}

// What the app downloads, by where the download was asked for.
package events;

public final class Downloads {
    public enum Source {
        DOWNLOADED_ARTICLE,
    }

    private Downloads() {
    }
}

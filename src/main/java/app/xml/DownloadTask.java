// DownloadTask: the running download of an issue; a refresh asks it to look at its pending parts again.
package app.xml;

public class DownloadTask {

    /** Set by refresh, cleared by the download once it has looked again. */
    public volatile boolean refreshRequested;

    public void refresh() {
        refreshRequested = true;
    }
}

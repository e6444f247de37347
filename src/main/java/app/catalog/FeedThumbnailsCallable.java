/*
 * Runs the get-thumbnail-urls XML command on the calling thread and returns the list handed to an
 * XmlTextListener. That listener is attached to each thumbnailUrl element under thumbnailUrls.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.xml.XmlTextListener;

public final class FeedThumbnailsCallable implements Callable<List<String>> {
    public final Service service;

    public FeedThumbnailsCallable(Service service) {
        this.service = service;
    }

    @Override
    public final List<String> call() {
        ArrayList<String> thumbnailUrls = new ArrayList<>();
        XmlRequest request = new XmlRequest("get-thumbnail-urls", false);
        // Caching is turned off for this request.
        request.useCache = false;
        request.root.getChild("thumbnailUrls").getChild("thumbnailUrl").setEndTextElementListener(new XmlTextListener(thumbnailUrls, 1));
        // The list is returned once execute returns, and it stays empty if no thumbnailUrl element
        // fires the listener.
        request.execute(service, null);
        return thumbnailUrls;
    }
}

// Reads a VIEW intent's data as a deep link of the app.
package actions;

import android.net.Uri;
import android.text.TextUtils;

public final class DeepLinkParser {

    /**
     * The link, scheme normalised, when it is a web link with a host; null otherwise.
     */
    public Uri parse(Uri uri) {
        if (uri == null) {
            return null;
        }
        Uri link = uri.normalizeScheme();
        String scheme = link.getScheme();
        if (!("http".equals(scheme) || "https".equals(scheme)) || TextUtils.isEmpty(link.getHost())) {
            return null;
        }
        return link;
    }
}

/*
 * Sets a service's authorized flag from the text of an XML element when the element ends.
 */
package app.catalog;

import android.sax.EndTextElementListener;

public final class AuthorizedListener implements EndTextElementListener {
    public final ServiceInfo serviceInfo;

    public AuthorizedListener(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void end(String str) {
        // Only the exact text "1" gives true. Text such as "true", " 1" or an empty string gives
        // false.
        this.serviceInfo.authorized = "1".equals(str);
    }
}

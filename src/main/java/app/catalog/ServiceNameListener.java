/*
 * Copies the text of a service-name XML element into a ServiceInfo when the element ends.
 */
package app.catalog;

import android.sax.EndTextElementListener;

public final class ServiceNameListener implements EndTextElementListener {
    public final ServiceInfo serviceInfo;

    public ServiceNameListener(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void end(String str) {
        // The text is stored as given, without trimming, and a repeated element overwrites the
        // earlier value.
        this.serviceInfo.name = str;
    }
}

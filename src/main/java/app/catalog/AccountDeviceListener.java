/*
 * Turns each SAX element this listener is attached to into an AccountDevice and appends it to the
 * devices list of the XmlRequest passed in, so parsing fills that request as it goes.
 */
package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import org.xml.sax.Attributes;

public final class AccountDeviceListener implements StartElementListener {
    public final XmlRequest request;

    public AccountDeviceListener(XmlRequest request) {
        this.request = request;
    }

    @Override
    public final void start(Attributes attrs) {
        // Integer.parseInt throws NumberFormatException if either timestamp attribute is missing
        // or not a whole number, which aborts the parse.
        request.devices.add(new AccountDevice(attrs.getValue("activation-number"),
                attrs.getValue("client-number"),
                attrs.getValue("client-name"),
                Integer.parseInt(attrs.getValue("last-active-at")),
                Integer.parseInt(attrs.getValue("created-at"))));
    }
}

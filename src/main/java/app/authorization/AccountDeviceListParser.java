/*
 * Builds an AccountDevice from the attributes of each matched start element and appends it to the
 * caller's list, so the list fills in document order.
 */
package app.authorization;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.List;

import org.xml.sax.Attributes;

public final class AccountDeviceListParser implements StartElementListener {
    public final List devices;

    public AccountDeviceListParser(List devices) {
        this.devices = devices;
    }

    @Override
    public final void start(Attributes attributes) {
        // A missing or non-numeric timestamp attribute makes Integer.parseInt throw
        // NumberFormatException.
        this.devices.add(new AccountDevice(attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"), Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at"))));
    }
}

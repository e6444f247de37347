// AccountDevice: one device registered to the user's account, as the server lists it.
package com.evsanor.pressreader.android.devicemanagement.model;

public class AccountDevice {

    public final String activationNumber;

    public final String clientNumber;

    public final String clientName;

    /**
     * Seconds since the epoch.
     */
    public final int lastActiveAt;

    public final int createdAt;

    public AccountDevice(final String activationNumber, final String clientNumber, final String clientName, final int lastActiveAt, final int createdAt) {
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.createdAt = createdAt;
    }
}

// DeviceLimitException: the server refused a sign-in because the account has all the devices it may have.
package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

/**
 * Code 201; extras carry the account's registered devices, so the user can pick one to remove.
 */
public class DeviceLimitException extends ResponseException {

    public final Bundle extras;

    public DeviceLimitException(final String message, final Bundle extras) {
        super(201, message);
        this.extras = extras;
    }
}

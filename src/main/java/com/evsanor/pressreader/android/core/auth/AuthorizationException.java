// AuthorizationException: a sign-in or authorization that did not succeed, with the message shown for it.
package com.evsanor.pressreader.android.core.auth;

public class AuthorizationException extends Exception {

    public AuthorizationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

// ResponseException: the server answered, but with an error; statusCode is the code it gave.
package com.evsanor.pressreader.android.core.net.exception;

/**
 * Unchecked, so request callers that declare no exceptions still pass it on.
 */
public class ResponseException extends RuntimeException {

    public final int statusCode;

    public ResponseException(final int statusCode, final String message) {
        super(message);
        this.statusCode = statusCode;
    }
}

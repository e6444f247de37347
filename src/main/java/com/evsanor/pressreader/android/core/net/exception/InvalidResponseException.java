// InvalidResponseException: the server's reply could not be read as the expected XML.
package com.evsanor.pressreader.android.core.net.exception;

public class InvalidResponseException extends ResponseException {

    public InvalidResponseException(final String message, final Throwable cause) {
        super(0, message);
        initCause(cause);
    }
}

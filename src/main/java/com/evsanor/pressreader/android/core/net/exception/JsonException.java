// JsonException: a REST call answered with an HTTP error code; the message is the reply's body.
package com.evsanor.pressreader.android.core.net.exception;

public class JsonException extends ResponseException {

    public JsonException(final String content, final int code) {
        super(code, content);
    }
}

// ApiErrorParser: turns the Data of a proxied reply whose Status is not "success" into an error.
package apierrors;

import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.google.gson.JsonElement;

public final class ApiErrorParser {

    /**
     * The error carries Data's text: a string as is, anything else as JSON.
     */
    public Exception parse(final JsonElement data) {
        String message = null;
        if (data != null && !data.isJsonNull()) {
            message = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return new ResponseException(0, message);
    }
}

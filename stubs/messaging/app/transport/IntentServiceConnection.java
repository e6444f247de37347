// Stand-in for the messaging SDK's connection to its in-app service (that internal is not served): a bind request's intent and its release.
package app.transport;

import android.content.Intent;

public interface IntentServiceConnection {
    interface BindRequest {
        Intent getIntent();

        void release();
    }
}

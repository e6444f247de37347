// Stand-in for Crashlytics' analytics event receiver (the SDK is not served).
package events;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}

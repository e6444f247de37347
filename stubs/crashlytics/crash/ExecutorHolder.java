// Stand-in for Crashlytics' shared executor (the SDK is not served).
package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}

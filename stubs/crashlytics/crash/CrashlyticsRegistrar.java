// Stand-in for Crashlytics' component registrar (the SDK is not served): Firebase's component discovery finds it through
// the manifest's ComponentDiscoveryService entry, as the SDK's own, and the app's FirebaseApp hands out the CrashRecorder on its crash core.
package crash;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

import app.telemetry.CrashRecorder;

public final class CrashlyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(CrashRecorder.class).factory(container -> new CrashRecorder(new CrashCore())).build());
    }
}

// LifecycleTracker: remembers the activity the app's screens are shown in, until it is destroyed.
package app.inject;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class LifecycleTracker {

    public WeakReference<Activity> current = new WeakReference<>(null);

    public void track(final Activity activity) {
        current = new WeakReference<>(activity);
    }
}

// LifecycleTracker: remembers the activity the app's screens are shown in, until it is destroyed.
package app.inject;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class LifecycleTracker {

    private WeakReference<Activity> current = new WeakReference<>(null);

    public void track(final Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The tracked activity, or null once it is gone or finishing. */
    public Activity current() {
        final Activity activity = current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}

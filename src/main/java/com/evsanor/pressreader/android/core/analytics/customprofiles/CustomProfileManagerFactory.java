// Provides the custom profile manager to the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;
import javax.inject.Provider;

/**
 * Each get() builds a new manager and the factory keeps none, so any sharing of one instance is
 * left to whoever wraps this provider.
 */
public final class CustomProfileManagerFactory implements dagger.internal.Provider<CustomProfileManager> {
    private final Provider<Context> context;

    public CustomProfileManagerFactory(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public CustomProfileManager get() {
        // The context is taken from its provider on each call, not when the factory is built.
        return new CustomProfileManager(context.get());
    }
}

/*
 * Dagger factory that resolves an AppConfiguration from its provider and wraps it in a new
 * CrashlyticsReporter.
 */
package app.callbacks;

import app.catalog.CrashlyticsReporter;
import gj.AppConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterProvider implements Factory {

    public final Provider<AppConfiguration> componentProvider;

    public PresenterProvider(Provider<AppConfiguration> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        // The configuration is fetched on each call, and each call returns a fresh reporter,
        // because nothing is cached here.
        final AppConfiguration c = componentProvider.get();
        return new CrashlyticsReporter(c);
    }
}

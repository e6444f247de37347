/*
 * Dagger factory that creates a new NetworkChecker from the AppConfiguration its provider supplies
 * on each get call.
 */
package app.catalog;

import gj.AppConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionProvider implements Factory {

    public final Provider<AppConfiguration> source;

    public SessionProvider(Provider<AppConfiguration> source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        final AppConfiguration c = source.get();
        return new NetworkChecker(c);
    }
}

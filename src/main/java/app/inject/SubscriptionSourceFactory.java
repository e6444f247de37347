// Provides the subscription source to the object graph (di.AppComponentImpl).
package app.inject;

import gj.AppConfiguration;
import zk.SubscriptionSource;

import dagger.internal.Provider;

public final class SubscriptionSourceFactory implements Provider<SubscriptionSource> {
    private final BannerModule module;
    private final javax.inject.Provider<AppConfiguration> appConfiguration;

    public SubscriptionSourceFactory(BannerModule module, javax.inject.Provider<AppConfiguration> appConfiguration) {
        this.module = module;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public SubscriptionSource get() {
        // Each get() reads the AppConfiguration from its provider and builds a new
        // SubscriptionSource on it. This is the gj type, not app.config.AppConfiguration. The
        // BannerModule held here carries no state, since that class is empty.
        return new SubscriptionSource(appConfiguration.get());
    }
}

// Provides one of two account-module bindings to the object graph (di.AppComponentImpl): the external account manager, or the collection of publication sources.
package app.books;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import java.util.Collections;

import ai.PublicationsSource;
import app.inject.AppModule;
import dagger.internal.Provider;

/**
 * The constructor that was used decides what get() returns. One constructor yields a new
 * ExternalAccountManager. The other yields a list that holds one publication source.
 */
@SuppressWarnings("rawtypes")
public final class AccountModuleFactory implements Provider {
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<ServiceManager> serviceManager;
    private final javax.inject.Provider<PublicationsSource> publicationsSource;

    public AccountModuleFactory(javax.inject.Provider<Context> context, javax.inject.Provider<ServiceManager> serviceManager) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.publicationsSource = null;
    }

    public AccountModuleFactory(AppModule module, javax.inject.Provider<PublicationsSource> publicationsSource) {
        this.context = null;
        this.serviceManager = null;
        this.publicationsSource = publicationsSource;
    }

    @Override
    public Object get() {
        // Only the second constructor sets publicationsSource, and it leaves the other two
        // providers null. This check therefore also keeps the first branch from calling the null
        // providers.
        if (publicationsSource != null) {
            // Each call reads the provider again and wraps the value in a new immutable
            // one-element list.
            return Collections.singletonList(publicationsSource.get());
        }
        // Each call builds a new manager, and this factory keeps none.
        return new ExternalAccountManager(context.get(), serviceManager.get());
    }
}

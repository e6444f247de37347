/*
 * A Dagger factory that builds a ServicePair from a ServiceManager provider and a ServiceStore
 * provider.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.ServiceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    public final Provider<ServiceManager> firstProvider;
    public final Provider<ServiceStore> secondProvider;

    public ProviderFactory(Provider<ServiceManager> firstProvider, Provider<ServiceStore> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Each get() asks both providers again and makes a new ServicePair. Nothing is cached
        // here, so reuse depends on the providers' own scoping.
        return new ServicePair(this.firstProvider.get(), this.secondProvider.get());
    }
}

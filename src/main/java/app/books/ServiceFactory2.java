/*
 * Provides a new LocalPublicationsSearchRepository on each get call, built from a catalog service,
 * a local store, a service manager and app settings. Each dependency comes from its own injected
 * Provider and is held until get is called, so nothing is fetched at construction time.
 */
package app.books;

import com.evsanor.pressreader.android.core.AppSettings;
import com.evsanor.pressreader.android.core.ServiceManager;

import app.catalog.titles.CatalogService;
import localstore.LocalStore;

public final class ServiceFactory2 implements javax.inject.Provider {
    public final javax.inject.Provider<CatalogService> serviceProvider;
    public final javax.inject.Provider<LocalStore> repositoryProvider;
    public final javax.inject.Provider<ServiceManager> appStateProvider;
    public final javax.inject.Provider<AppSettings> settingsProvider;

    public ServiceFactory2(javax.inject.Provider<CatalogService> serviceProvider,
            javax.inject.Provider<LocalStore> repositoryProvider,
            javax.inject.Provider<ServiceManager> appStateProvider,
            javax.inject.Provider<AppSettings> settingsProvider) {
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.appStateProvider = appStateProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The four providers are queried in this order on every call, and their values go straight
        // into the repository constructor.
        CatalogService service = serviceProvider.get();
        LocalStore repository = repositoryProvider.get();
        ServiceManager serviceManager = appStateProvider.get();
        AppSettings settings = settingsProvider.get();
        return new LocalPublicationsSearchRepository(service, repository, serviceManager, settings);
    }
}

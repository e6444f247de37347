package app.books;

import com.evsanor.pressreader.android.core.AppSettings;
import com.evsanor.pressreader.android.core.ServiceManager;

import services.CatalogService;
import storage.LocalStore;

public final class ServiceFactory2 implements jt.d_2 {
    public final vu.a_2<CatalogService> serviceProvider;
    public final vu.a_2<LocalStore> repositoryProvider;
    public final vu.a_2<ServiceManager> appStateProvider;
    public final vu.a_2<AppSettings> settingsProvider;

    public ServiceFactory2(vu.a_2<CatalogService> serviceProvider,
            vu.a_2<LocalStore> repositoryProvider,
            vu.a_2<ServiceManager> appStateProvider,
            vu.a_2<AppSettings> settingsProvider) {
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.appStateProvider = appStateProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        CatalogService service = serviceProvider.get();
        LocalStore repository = repositoryProvider.get();
        ServiceManager serviceManager = appStateProvider.get();
        AppSettings settings = settingsProvider.get();
        return new LocalPublicationsSearchRepository(service, repository, serviceManager, settings);
    }
}

/*
 * Creates a new BooksRemoteDataSource on every get() call from a service manager, a filter
 * provider and a token manager. The three providers are stored at construction but queried only
 * inside get(), once each per call.
 */
package mapping;

import app.catalog.TokenManager;
import app.filters.FilterProvider;

import com.evsanor.pressreader.android.core.ServiceManager;


import javax.inject.Provider;

public final class ServicesProvider implements Provider {
    public final Provider<ServiceManager> serviceProvider;
    public final Provider<FilterProvider> filterProvider;
    public final Provider<TokenManager> tokenProvider;

    public ServicesProvider(Provider<ServiceManager> serviceProvider, Provider<FilterProvider> filterProvider, Provider<TokenManager> tokenProvider) {
        this.serviceProvider = serviceProvider;
        this.filterProvider = filterProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        return new BooksRemoteDataSource(this.serviceProvider.get(), this.filterProvider.get(), this.tokenProvider.get());
    }
}

package mapping;

import app.catalog.TokenManager;
import app.filters.FilterProvider;

import com.evsanor.pressreader.android.core.ServiceManager;

import jt.d_2;

import vu.a_2;

public final class ServicesProvider implements d_2 {
    public final a_2<ServiceManager> serviceProvider;
    public final a_2<FilterProvider> filterProvider;
    public final a_2<TokenManager> tokenProvider;

    public ServicesProvider(a_2<ServiceManager> serviceProvider, a_2<FilterProvider> filterProvider, a_2<TokenManager> tokenProvider) {
        this.serviceProvider = serviceProvider;
        this.filterProvider = filterProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        // Each call asks all three providers in turn and builds a new BooksRemoteDataSource from
        // their results, in constructor order.
        return new BooksRemoteDataSource(this.serviceProvider.get(), this.filterProvider.get(), this.tokenProvider.get());
    }
}

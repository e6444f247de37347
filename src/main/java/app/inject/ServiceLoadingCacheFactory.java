// Provides the services cache to the object graph (di.AppComponentImpl).
package app.inject;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.books.ServiceLoadingCache;

import dagger.internal.Provider;

public final class ServiceLoadingCacheFactory implements Provider<ServiceLoadingCache> {
    private final AppModule module;
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<ServiceManager> serviceManager;

    public ServiceLoadingCacheFactory(AppModule module, javax.inject.Provider<Context> context, javax.inject.Provider<ServiceManager> serviceManager) {
        this.module = module;
        this.context = context;
        this.serviceManager = serviceManager;
    }

    @Override
    public ServiceLoadingCache get() {
        // Both providers are read on every call, the Context first and the ServiceManager second,
        // because Java evaluates arguments left to right. A provider that throws therefore stops
        // construction before the later one runs, and each successful call yields a new cache.
        return new ServiceLoadingCache(context.get(), serviceManager.get());
    }
}

// Provides the resource provider to the object graph (di.AppComponentImpl).
package app.inject;

import app.main.ResourceProvider;

import dagger.internal.Provider;

public final class ResourceFactory implements Provider<ResourceProvider> {
    private final AppModule module;

    public ResourceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ResourceProvider get() {
        return new ResourceProvider(ContextModule.provideContext(module));
    }
}

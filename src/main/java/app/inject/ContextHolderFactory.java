// Provides the context holder to the object graph (di.AppComponentImpl).
package app.inject;

import android.content.Context;

import ae.ServicesModule;
import app.main.ContextHolder;

import dagger.internal.Provider;

public final class ContextHolderFactory implements Provider<ContextHolder> {
    private final ServicesModule module;
    private final javax.inject.Provider<Context> context;

    public ContextHolderFactory(ServicesModule module, javax.inject.Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public ContextHolder get() {
        // Makes a new ContextHolder on every get(), over the Context the provider yields at call
        // time. Nothing here caches it, so sharing one holder is up to whoever wraps this factory.
        return new ContextHolder(context.get());
    }
}

// Provides a feeds' layout manager to the object graph (di.AppComponentImpl).
package app.inject;

import android.content.Context;

import qq.LayoutManager;

import dagger.internal.Provider;

public final class NativeFlowLayoutManagerFactory implements Provider<LayoutManager> {
    private final ContextModule module;
    private final javax.inject.Provider<Context> context;

    public NativeFlowLayoutManagerFactory(ContextModule module, javax.inject.Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public LayoutManager get() {
        // Uses the same construction as LayoutManagerFactory: each call makes a new LayoutManager
        // from the Context provider, and nothing is cached here, so two get() calls never return
        // the same manager.
        return new LayoutManager(context.get());
    }
}

// Provides the application Context from the AppModule, as ContextModule does.
package app.inject;

import android.content.Context;

import dagger.internal.Provider;

public final class ContextFactory implements Provider<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    /**
     * This is static so that callers holding only an AppModule can get the Context without a
     * factory instance. Both this path and get() resolve through ContextModule.provideContext.
     */
    public static Context provideContext(AppModule module) {
        return ContextModule.provideContext(module);
    }
}

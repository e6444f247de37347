// Provides the preference store to the object graph (di.AppComponentImpl).
package app.inject;

import fm.PreferenceStore;

import dagger.internal.Provider;

public final class PreferenceStoreFactory implements Provider<PreferenceStore> {
    private final AppModule module;

    public PreferenceStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PreferenceStore get() {
        return new PreferenceStore(ContextModule.provideContext(module));
    }
}

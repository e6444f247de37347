// Provides one of two module bindings to the object graph (di.AppComponentImpl): kind 1 the ads manager, kind 0 the download service.
package lk;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import dagger.internal.Provider;
import ho.AdManager;
import userprofile.DownloadService;

/**
 * Raw because get() yields an AdManager or a DownloadService, depending on kind.
 */
@SuppressWarnings("rawtypes")
public final class SwitchingModuleFactory implements Provider {
    private final Object module;
    /**
     * Holds a Context provider or a ServiceManager provider, depending on the constructor used,
     * and get() casts it by kind alone.
     */
    private final javax.inject.Provider<?> source;
    private final int kind;

    public SwitchingModuleFactory(ae.ServicesModule module, javax.inject.Provider<Context> context, int kind) {
        this.module = module;
        this.source = context;
        this.kind = kind;
    }

    public SwitchingModuleFactory(ge.ActivityModule module, javax.inject.Provider<ServiceManager> serviceManager, int kind) {
        this.module = module;
        this.source = serviceManager;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Kind 1 must come with the Context constructor; any other kind must come with the
        // ServiceManager one, or the cast throws ClassCastException.
        if (kind == 1) {
            return new AdManager((Context) source.get());
        }
        return new DownloadService((ServiceManager) source.get());
    }
}

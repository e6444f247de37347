/*
 * Dagger factory that takes the ServiceManager from its provider and returns a new NetworkClient
 * around it on every get call; no instance is kept.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.net.NetworkClient;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkClientProvider implements Factory {

    public final Provider<ServiceManager> source;

    public NetworkClientProvider(Provider<ServiceManager> source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        final ServiceManager c = source.get();
        return new NetworkClient(c);
    }
}

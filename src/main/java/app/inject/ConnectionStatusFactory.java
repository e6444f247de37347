// Provides the connection state to the object graph (di.AppComponentImpl).
package app.inject;

import android.content.Context;

import ae.ServicesModule;
import app.main.ConnectionStatus;

import dagger.internal.Provider;

/**
 * Each get() builds a new ConnectionStatus from the Context that its provider returns at that
 * moment. This class keeps no instance, so whether callers share one depends on how they wrap this
 * factory.
 */
public final class ConnectionStatusFactory implements Provider<ConnectionStatus> {
    private final ServicesModule module;
    private final javax.inject.Provider<Context> context;

    public ConnectionStatusFactory(ServicesModule module, javax.inject.Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public ConnectionStatus get() {
        return new ConnectionStatus(context.get());
    }
}

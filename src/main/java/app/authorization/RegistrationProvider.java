/*
 * Injection provider that builds a new RegistrationClient on every get() call, taking the current
 * instance from each of four nested providers in a fixed argument order.
 */
package app.authorization;

import gj.AppPreferences;
import gj.AuthSettings;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.main.ResourceProvider;

public final class RegistrationProvider implements javax.inject.Provider {
    public final javax.inject.Provider<AppPreferences> userProvider;
    public final javax.inject.Provider<AuthSettings> serviceProvider;
    public final javax.inject.Provider<ServiceManager> deviceProvider;
    public final javax.inject.Provider<ResourceProvider> clientProvider;

    public RegistrationProvider(javax.inject.Provider<AppPreferences> user, javax.inject.Provider<AuthSettings> service, javax.inject.Provider<ServiceManager> device, javax.inject.Provider<ResourceProvider> client) {
        this.userProvider = user;
        this.serviceProvider = service;
        this.deviceProvider = device;
        this.clientProvider = client;
    }

    @Override
    public final Object get() {
        // No instance is cached here, so each call yields a distinct client; argument order
        // follows the RegistrationClient constructor: preferences, auth settings, service manager,
        // resource provider.
        return new RegistrationClient(this.userProvider.get(), this.serviceProvider.get(), this.deviceProvider.get(), this.clientProvider.get());
    }
}

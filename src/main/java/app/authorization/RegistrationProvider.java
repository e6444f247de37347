package app.authorization;

import settings.AppPreferences;
import settings.AuthSettings;

import com.evsanor.pressreader.android.core.ServiceManager;

import api.ApiClient;

/**
 * Each get builds a new RegistrationClient, reading every dependency from its provider at that
 * moment.
 */
public final class RegistrationProvider implements jt.d_2 {
    public final javax.inject.Provider<AppPreferences> userProvider;
    public final javax.inject.Provider<AuthSettings> serviceProvider;
    public final javax.inject.Provider<ServiceManager> deviceProvider;
    public final javax.inject.Provider<ApiClient> clientProvider;

    public RegistrationProvider(javax.inject.Provider<AppPreferences> user, javax.inject.Provider<AuthSettings> service, javax.inject.Provider<ServiceManager> device, javax.inject.Provider<ApiClient> client) {
        this.userProvider = user;
        this.serviceProvider = service;
        this.deviceProvider = device;
        this.clientProvider = client;
    }

    @Override
    public final Object get() {
        // The argument order must match the constructor: preferences, auth settings, service
        // manager, API client.
        return new RegistrationClient(this.userProvider.get(), this.serviceProvider.get(), this.deviceProvider.get(), this.clientProvider.get());
    }
}

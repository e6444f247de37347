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
    public final vu.a_2<AppPreferences> userProvider;
    public final vu.a_2<AuthSettings> serviceProvider;
    public final vu.a_2<ServiceManager> deviceProvider;
    public final vu.a_2<ApiClient> clientProvider;

    public RegistrationProvider(vu.a_2<AppPreferences> user, vu.a_2<AuthSettings> service, vu.a_2<ServiceManager> device, vu.a_2<ApiClient> client) {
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

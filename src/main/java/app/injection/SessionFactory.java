/*
 * Dagger factory that builds a new AccountRegistrationViewModel on every get() call. The five
 * providers are stored at construction and only queried inside get(). Each one is asked for an
 * instance there, and the results are passed to the view model constructor in a fixed order:
 * preference store, app configuration, auth settings, app preferences, service manager.
 */
package app.injection;

import com.evsanor.pressreader.android.core.ServiceManager;

import gj.AppConfiguration;
import gj.AppPreferences;
import gj.AuthSettings;
import dagger.internal.Factory;
import javax.inject.Provider;
import fm.PreferenceStore;

public final class SessionFactory implements Factory {

    public final Provider<PreferenceStore> preferencesStoreProvider;

    public final Provider<AppConfiguration> appConfigurationProvider;

    public final Provider<AuthSettings> authSettingsProvider;

    public final Provider<AppPreferences> appPreferencesProvider;

    public final Provider<ServiceManager> serviceManagerProvider;

    public SessionFactory(final Provider<PreferenceStore> provider, final Provider<AppConfiguration> provider2, final Provider<AuthSettings> provider3, final Provider<AppPreferences> provider4, final Provider<ServiceManager> provider5) {
        super();
        this.preferencesStoreProvider    = provider;
        this.appConfigurationProvider    = provider2;
        this.authSettingsProvider        = provider3;
        this.appPreferencesProvider      = provider4;
        this.serviceManagerProvider      = provider5;
    }

    @Override
    public final Object get() {
        // The argument order must match the view model constructor's parameter order.
        return new AccountRegistrationViewModel(this.preferencesStoreProvider.get(), this.appConfigurationProvider.get(), this.authSettingsProvider.get(), this.appPreferencesProvider.get(), this.serviceManagerProvider.get());
    }

}

/*
 * Builds KymWebLinkExtender instances for Dagger. get reads the context, app token and service
 * manager providers in that order and passes their values to newInstance, which constructs a new
 * extender on every call. create only stores the three providers and reads none of them until get
 * runs.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.dalsanor.AppToken;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KymWebLinkExtender_Factory implements Factory {
    private final Provider<AppToken> appTokenProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ServiceManager> serviceManagerProvider;

    public KymWebLinkExtender_Factory(Provider<Context> provider, Provider<AppToken> provider2, Provider<ServiceManager> provider3) {
        this.contextProvider = provider;
        this.appTokenProvider = provider2;
        this.serviceManagerProvider = provider3;
    }


    @Override
    public KymWebLinkExtender get() {
        return newInstance(this.contextProvider.get(), appTokenProvider.get(), this.serviceManagerProvider.get());
    }

    public static KymWebLinkExtender_Factory create(Provider<Context> provider, Provider<AppToken> provider2, Provider<ServiceManager> provider3) {
        return new KymWebLinkExtender_Factory(provider, provider2, provider3);
    }

    /**
     * Lets callers that already hold the three dependencies build an extender without going
     * through providers.
     */
    public static KymWebLinkExtender newInstance(Context context, AppToken appToken, ServiceManager serviceManager) {
        return new KymWebLinkExtender(context, appToken, serviceManager);
    }
}

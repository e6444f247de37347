/*
 * Fills the advertisementFramework field of a KyMWebViewerLayout for Dagger. injectMembers asks
 * the provider for a value on every call and passes it to the static setter, which generated code
 * can also call directly with a value it already holds. Each injection overwrites the field.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import javax.inject.Provider;
import dagger.MembersInjector;
import ads.AdvertisementViewBuilder;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
    private final Provider<AdvertisementViewBuilder> advertisementFrameworkProvider;

    public KyMWebViewerLayout_MembersInjector(Provider<AdvertisementViewBuilder> provider) {
        this.advertisementFrameworkProvider = provider;
    }

    public static MembersInjector<KyMWebViewerLayout> create(Provider<AdvertisementViewBuilder> provider) {
        return new KyMWebViewerLayout_MembersInjector(provider);
    }


    public void injectMembers(KyMWebViewerLayout kyMWebViewerLayout) {
        injectAdvertisementFramework(kyMWebViewerLayout, this.advertisementFrameworkProvider.get());
    }

    public static void injectAdvertisementFramework(KyMWebViewerLayout kyMWebViewerLayout, AdvertisementViewBuilder advertisementViewBuilder) {
        kyMWebViewerLayout.advertisementFramework = advertisementViewBuilder;
    }
}

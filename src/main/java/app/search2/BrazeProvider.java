/*
 * Builds a ContentCardsController from a Braze instance and a BrazeBannerConverter. Both are
 * fetched from their providers at get() time, so every call yields a new controller.
 */
package app.search2;

import app.braze.BrazeBannerConverter;
import app.braze.SingletonProvider;

import com.braze.Braze;


import javax.inject.Provider;

public final class BrazeProvider implements Provider {
    public final Provider<Braze> brazeProvider;
    public final Provider<BrazeBannerConverter> converterProvider;

    public BrazeProvider(Provider brazeProvider) {
        // The converter always comes from the shared SingletonProvider holder, and only the Braze
        // source is passed in. The unchecked cast assumes that singleton yields converters.
        SingletonProvider converterFactory = SingletonProvider.InstanceHolder.INSTANCE;
        this.brazeProvider = brazeProvider;
        this.converterProvider = (Provider<BrazeBannerConverter>) converterFactory;
    }

    @Override
    public Object get() {
        return new ContentCardsController(this.brazeProvider.get(), this.converterProvider.get());
    }
}

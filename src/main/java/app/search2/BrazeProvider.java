package app.search2;

import app.braze.BrazeBannerConverter;
import app.braze.SingletonProvider;

import com.braze.Braze;

import jt.d_2;

import vu.a_2;

public final class BrazeProvider implements d_2 {
    public final a_2<Braze> brazeProvider;
    public final a_2<BrazeBannerConverter> converterProvider;

    public BrazeProvider(a_2 brazeProvider) {
        // The converter provider is always the shared SingletonProvider instance. Only the Braze
        // provider comes from the caller.
        SingletonProvider converterFactory = SingletonProvider.InstanceHolder.instance;
        this.brazeProvider = brazeProvider;
        this.converterProvider = (a_2<BrazeBannerConverter>) (a_2) converterFactory;
    }

    @Override
    public Object get() {
        return new ContentCardsController(this.brazeProvider.get(), this.converterProvider.get());
    }
}

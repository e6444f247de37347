// Wraps the object graph's providers so that each builds its instance once, when first asked.
package jt;

import dagger.Lazy;
import javax.inject.Provider;

public final class CachingProviders {
    private CachingProviders() {
    }

    /**
     * The caller's field type names what the provider yields.
     */
    @SuppressWarnings("unchecked")
    public static <T> InstanceProvider<T> cached(Provider<?> provider) {
        return new InstanceProvider<>((Provider<T>) provider);
    }

    /**
     * Nothing is built until the first get() of the returned Lazy.
     */
    public static <T> Lazy<T> lazy(Provider<?> provider) {
        return cached(provider);
    }
}

// Provides a set gathered from single-element providers and collection providers.
package jt;

import dagger.internal.Provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SetProvider<T> implements Provider<Set<T>> {
    public static final int initialSize = 0;

    private final List<javax.inject.Provider<T>> singleProviders;
    private final List<javax.inject.Provider> collectionProviders;

    /**
     * The third argument is an unused marker; callers pass null.
     */
    public SetProvider(List<javax.inject.Provider<T>> singleProviders, List<javax.inject.Provider> collectionProviders, Object marker) {
        this.singleProviders = singleProviders;
        this.collectionProviders = collectionProviders;
    }

    /**
     * Builds a new set on each call, in the providers' order.
     */
    @Override
    public Set<T> get() {
        Set<T> set = new LinkedHashSet<>();
        for (javax.inject.Provider<T> provider : singleProviders) {
            set.add(provider.get());
        }
        for (javax.inject.Provider provider : collectionProviders) {
            set.addAll((Collection<T>) provider.get());
        }
        return set;
    }

    public static final class Builder<T> {
        public final List<javax.inject.Provider<T>> singleProviders = new ArrayList<>(initialSize);
        public final List<javax.inject.Provider> collectionProviders = new ArrayList<>(initialSize);
    }
}

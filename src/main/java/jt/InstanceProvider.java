// A provider that builds its instance on the first get() and hands out that one instance after.
package jt;

import dagger.Lazy;
import dagger.internal.Provider;

public final class InstanceProvider<T> implements Provider<T>, Lazy<T> {
    private javax.inject.Provider<T> source;
    private volatile T instance;

    public InstanceProvider(javax.inject.Provider<T> source) {
        this.source = source;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = source.get();
                    source = null;
                }
            }
        }
        return instance;
    }
}

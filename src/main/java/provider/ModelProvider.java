/*
 * Supplies a new RadioAction on every get() call, while InstanceHolder keeps one shared provider.
 */
package provider;

import javax.inject.Provider;

public final class ModelProvider implements Provider {
    @Override
    public Object get() {
        return new RadioAction();
    }

    public static final class InstanceHolder {
        public static final ModelProvider instance = new ModelProvider();
    }
}

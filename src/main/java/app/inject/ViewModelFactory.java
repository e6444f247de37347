/*
 * Creates view models for the androidx provider by calling the injection provider that the
 * constructor's map holds for the requested class; a class without an entry throws.
 */
package app.inject;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

/**
 * Makes each registered view model from its provider in the view-model component's map.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> providers;

    public ViewModelFactory(final Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        // The lookup is by exact class, so a subclass of a registered key finds no provider.
        final javax.inject.Provider<ViewModel> provider = providers.get(modelClass);
        if (provider == null) {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        return (T) provider.get();
    }
}

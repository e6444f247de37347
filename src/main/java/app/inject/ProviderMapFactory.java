/*
 * Wraps a provider of the ViewModel class-to-provider map so that each get call yields a
 * ViewModelFactory.
 */
package app.inject;

import androidx.lifecycle.ViewModel;

import dagger.internal.Provider;

import java.util.Map;

public final class ProviderMapFactory implements Provider<ViewModelFactory> {
  public final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider;

  public ProviderMapFactory(
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The map is fetched on every call, so each new factory holds whatever map the provider
    // returns at that moment.
    return new ViewModelFactory(mapProvider.get());
  }
}

/*
 * Dependency injection factory that takes a resource provider from its injected Provider on each
 * get call and builds a new ProfileViewModel with it.
 */
package app.provider;

import app.main.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderPresenterProvider
    implements Factory {
  public final Provider<ResourceProvider> provider;
  public ReaderPresenterProvider(Provider<ResourceProvider> provider) {
    this.provider = provider;
  }
  @Override
  public final Object get() {
    ResourceProvider resourcesManager = this.provider.get();
    return new ProfileViewModel(resourcesManager);
  }
}

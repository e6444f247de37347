/*
 * Dependency injection factory whose get returns a newly constructed converter on every call; the
 * shared factory instance lives in the nested holder class.
 */
package app.braze;

import dagger.internal.Factory;

/**
 * Provides a {@link BrazeBannerConverter} instance
 */
public final class SingletonProvider
    implements Factory {

  public static final class InstanceHolder {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
  }

  @Override
  public final Object get() {
    return new BrazeBannerConverter();
  }
}

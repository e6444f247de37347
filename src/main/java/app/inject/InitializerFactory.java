/*
 * Returns a new InitializerImpl on every get call after checking that the module reference is
 * non-null; the module is otherwise unused.
 */
package app.inject;

import app.init.InitializerImpl;

import dagger.internal.Provider;

import java.util.Objects;

public final class InitializerFactory implements Provider<InitializerImpl> {
  public final AppModule module;

  public InitializerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InitializerImpl get() {
    Objects.requireNonNull(module);
    return new InitializerImpl();
  }
}

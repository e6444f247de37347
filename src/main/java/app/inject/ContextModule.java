/*
 * Supplies the Android Context held by an AppModule; get delegates to the static helper, which
 * refuses to hand back a null context.
 */
package app.inject;

import android.content.Context;

import dagger.internal.Provider;

import java.util.Objects;

public final class ContextModule implements Provider<Context> {
  public final AppModule module;

  public ContextModule(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule instance) {
    Context context = instance.context;
    // A missing context throws NullPointerException with this message instead of returning null.
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}

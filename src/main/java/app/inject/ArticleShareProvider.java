/*
 * Builds a NewspaperInfo with sharing details from the app-wide configuration on each get call,
 * picking the display name from a user setting.
 */
package app.inject;

import gj.AppConfiguration;
import app.sharing.NewspaperInfo;

import dagger.internal.Provider;

import java.util.Objects;

public final class ArticleShareProvider implements Provider<NewspaperInfo> {
  public final AppModule module;

  public ArticleShareProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public NewspaperInfo get() {
    // Only the module's presence is checked; every value passed on comes from the AppContext
    // singleton.
    Objects.requireNonNull(module);
    AppConfiguration configuration = AppContext.getInstance().appConfiguration;
    // The alternate name is used while the settings flag is on.
    String displayName = AppContext.getInstance().getUserSettings().branding.enabled
        ? configuration.alternateName
        : configuration.name;
    // The configuration name goes in twice: first as the possibly replaced display name, then
    // unchanged as the second argument.
    return new NewspaperInfo(displayName, configuration.name, configuration.clientName,
        configuration.clientVersion, configuration.languageCode, configuration.flavor,
        configuration.scheme, configuration.platform, configuration.getVersionCode());
  }
}

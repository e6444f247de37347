// A module of the object graph (di.AppComponentImpl); its factories take it as their module.
package app.inject;

public final class BannerModule {
}

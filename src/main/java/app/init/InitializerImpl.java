package app.init;

/**
 * The app's initializer, made anew by the graph's module on each injection.
 */
public final class InitializerImpl {
}

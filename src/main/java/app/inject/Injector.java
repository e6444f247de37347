// Holds the root component the start builds.
package app.inject;

public final class Injector {
    public static AppComponent component;
}

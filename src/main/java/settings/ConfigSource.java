// A source of one configuration value.
package settings;

public interface ConfigSource {
    Object getValue();
}

// One configuration value, built from a source through its Builder.
package config;

public final class Config {
    public final Object value;

    private Config(Object value) {
        this.value = value;
    }

    public static final class Builder {
        private Object value;

        public Builder setValue(Object value) {
            this.value = value;
            return this;
        }

        public Config build() {
            return new Config(value);
        }
    }
}

// AuthRequestConfig: stand-in for the outside ID SDK's sign-in request settings.
package pianoid;

public final class AuthRequestConfig {

    public final PianoConfig config;

    private AuthRequestConfig(final PianoConfig config) {
        this.config = config;
    }

    public static final class Builder {
        public final PianoConfig config;

        public Builder(final PianoConfig config) {
            this.config = config;
        }

        public AuthRequestConfig build() {
            return new AuthRequestConfig(config);
        }
    }
}

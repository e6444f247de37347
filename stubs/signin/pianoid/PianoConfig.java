// PianoConfig: stand-in for the outside ID SDK's configuration (the SDK is not served); it names the app's account with that system.
package pianoid;

public final class PianoConfig {

    public static final PianoConfig INSTANCE = new PianoConfig();

    /**
     * The application's id with the outside system; the stand-in has one.
     */
    public String aid = "standin-aid";

    /**
     * The configuration the next sign-in uses.
     */
    public PianoConfig current() {
        return this;
    }
}

// PianoIdToken: stand-in for the outside ID SDK's token; the app reads it under the SDK's short name b.
package pianoresult;

public final class PianoIdToken {

    /**
     * The access token.
     */
    public final String b;

    public PianoIdToken(final String accessToken) {
        this.b = accessToken;
    }
}

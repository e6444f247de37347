// AuthSuccess: stand-in for the outside ID SDK's successful sign-in.
package pianoresult;

public final class AuthSuccess extends AuthResult {

    public final PianoIdToken token;

    public AuthSuccess(final PianoIdToken token) {
        this.token = token;
    }
}

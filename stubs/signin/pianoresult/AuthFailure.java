// AuthFailure: stand-in for the outside ID SDK's failed sign-in.
package pianoresult;

public final class AuthFailure extends AuthResult {

    public final String reason;

    public AuthFailure(final String reason) {
        this.reason = reason;
    }
}

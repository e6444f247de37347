// AuthResult: stand-in for the outside ID SDK's sign-in outcome.
package pianoresult;

public abstract class AuthResult {
}

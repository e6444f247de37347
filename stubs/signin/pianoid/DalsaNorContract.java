// DalsaNorContract: stand-in for the outside ID SDK's sign-in contract. The SDK's own sign-in
// screen is not on the build: the intent names it by action, and whoever answers it (a test)
// hands back the token the sign-in gave ("token") or the reason it failed ("error").
package pianoid;

import android.app.Activity;
import android.content.Intent;

import pianoresult.AuthFailure;
import pianoresult.AuthResult;
import pianoresult.AuthSuccess;
import pianoresult.PianoIdToken;

public final class DalsaNorContract {

    public static final String ACTION_SIGN_IN = "pianoid.action.SIGN_IN";

    public Intent createIntent(final Activity activity, final AuthRequestConfig.Builder builder) {
        return new Intent(ACTION_SIGN_IN).putExtra("aid", builder.build().config.aid);
    }

    /**
     * Null when the user closed the sign-in.
     */
    public AuthResult parseResult(final int resultCode, final Intent data) {
        if (data == null) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && data.hasExtra("token")) {
            return new AuthSuccess(new PianoIdToken(data.getStringExtra("token")));
        }
        if (data.hasExtra("error")) {
            return new AuthFailure(data.getStringExtra("error"));
        }
        return null;
    }
}

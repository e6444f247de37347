// AuthUrlZipper: a behaviour profile's page with the account's ticket, so it opens signed in.
package usecases;

import android.net.Uri;

import api.BehaviourProfile;
import io.reactivex.rxjava3.functions.BiFunction;

public final class AuthUrlZipper implements BiFunction<BehaviourProfile, String, String> {

    public static final AuthUrlZipper INSTANCE = new AuthUrlZipper();

    @Override
    public String apply(BehaviourProfile profile, String ticket) {
        return Uri.parse(profile.getUrl()).buildUpon().appendQueryParameter("ticket", ticket).build().toString();
    }
}

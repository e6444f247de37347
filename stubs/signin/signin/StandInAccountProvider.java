// StandInAccountProvider: stand-in for an outside sign-in SDK's provider; the user it signs in is the one its token stands for, exchanged for an auth key with the back end.
package signin;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.accounts.AccountProvider;
import app.books.ExternalAccountManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import sr.ServiceAuthorizer;

/**
 * The outside system is not on the build: the token its sign-in would hand out is the system
 * property signin.<id> (unset: the user closed the sign-in); the provider does the two-step exchange the back end asks for:
 * a request key (ExternalAuth/GetRequestKey), then the token posted under it
 * (ExternalAuth/AuthorizeExtAuth); the key then stands for the token's account.
 */
public final class StandInAccountProvider implements AccountProvider {

    private final String id;
    private boolean primary;

    public StandInAccountProvider(final String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isFacebook() {
        return false;
    }

    @Override
    public void setPrimary(final boolean primary) {
        this.primary = primary;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public Disposable authorize(final Activity activity, final Service service, final boolean linkService,
                                final ExternalAccountManager.AccountPurpose purpose, final ServiceAuthorizer.ErrorCallback callback) {
        final String token = System.getProperty("signin." + id);
        if (token == null) {
            if (callback instanceof ServiceAuthorizer.DismissCallback) {
                ((ServiceAuthorizer.DismissCallback) callback).onDismiss();
            }
            return null;
        }
        return new ServiceRequest(service, "ExternalAuth/GetRequestKey").get()
                .flatMap(json -> {
                    final String key = json.getAsJsonObject().get("Key").getAsString();
                    final JsonObject data = new JsonObject();
                    data.addProperty("token", token);
                    data.addProperty("source", id);
                    data.add("user", null);
                    final JsonObject body = new JsonObject();
                    body.addProperty("Key", key);
                    body.add("Data", data);
                    final ServiceRequest request = new ServiceRequest(service, "ExternalAuth/AuthorizeExtAuth");
                    request.setBody(body);
                    return request.post().map((JsonElement ignored) -> key);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> callback.onAuthKey(key, linkService),
                        e -> callback.onError(String.valueOf(e.getMessage())));
    }
}

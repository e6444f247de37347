/*
 * Static calls against the current-account endpoints of a given service. Each call builds a
 * ServiceRequest, adds a JSON body where one is needed, and returns the Rx type that sends it. The
 * password, email and notification updates are PUTs, and their Completables keep only success or
 * failure. loadUserInfo either maps the session preload alone or zips profile, notification
 * settings and preload into one UserInfo. In both paths the mapping step also stores the result,
 * sets it on the service and posts an event.
 */
package app.catalog;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.rxjava3.internal.functions.Functions;
import json.JsonHelpers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class AccountApi {

    public static Completable changePassword(Service service, String currentPass, String newPass) {
        JsonObject js = new JsonObject();
        // A null current password leaves the field out entirely, but an empty string is still
        // sent.
        if (currentPass != null) {
            js.addProperty("currentPassword", currentPass);
        }
        // Unlike the current password, the new password is left out when it is null or empty.
        if (!TextUtils.isEmpty(newPass)) {
            js.addProperty("newPassword", newPass);
        }

        final ServiceRequest request = new ServiceRequest(service, "v1/accounts/current/password");
        request.body = js.toString();
        // Completable.fromSingle drops the PUT response value and passes on only completion or the
        // error.
        return Completable.fromSingle(request.put());
    }

    /**
     * Loads the current user's info, from the preload alone or combined with profile and notification settings.
     */
    public static Single<UserInfo> loadUserInfo(Service service) {
        // On this path the profile and notification parts of the UserInfo are built from null, so
        // only preload data fills it.
        if (service.usesPreload()) {
            return SessionPreloader.load().map(new UserInfoApplier(service));
        } else {
            final ServiceRequest profile = new ServiceRequest(service, "v1/accounts/current/profile");
            final Single<JsonElement> jProfile = profile.get();
            final ServiceRequest notificationSettings = new ServiceRequest(service, "v1/accounts/current/notificationsettings");
            final Single<JsonElement> jNotifications = notificationSettings.get();

            final Single<JsonElement> jAuth = SessionPreloader.load();
            final ServiceLoginHandler combiner = new ServiceLoginHandler(service);

            // zipArray hands the results to the combiner in this order: profile, notifications,
            // preload. ServiceLoginHandler.apply casts its arguments in that same order, so the
            // two must stay aligned. An error from any source fails the whole Single.
            return Single.zipArray(Functions.toFunction(combiner), jProfile, jNotifications, jAuth);
        }
    }

    public static Completable updateEmail(Service service, UserInfo userInfo) {
        final ServiceRequest request = new ServiceRequest(service, "v1/accounts/current/email");
        JsonHelpers.ObjectBuilder builder = new JsonHelpers.ObjectBuilder();
        // Only the email field of the passed UserInfo goes into the body.
        builder.object.addProperty("email", userInfo.email);
        request.setBody(builder.object);
        return Completable.fromSingle(request.put());
    }

    public static Completable updateNotificationSettings(Service service, Boolean notificationInfoEdition, Boolean notificationConfirmations) {
        final ServiceRequest request = new ServiceRequest(service, "v1/accounts/current/notificationsettings");
        // A throwaway UserInfo with blank strings carries the two flags so toNotificationSettings
        // can build the body. Both Booleans must be non-null, because they are unboxed here.
        final UserInfo notificationsWrapper = new UserInfo("", "", "", "", notificationInfoEdition.booleanValue(), notificationConfirmations.booleanValue());
        request.setBody(notificationsWrapper.toNotificationSettings());

        return Completable.fromSingle(request.put());
    }
}

// UserInfo: the signed-in user's profile and notification settings, as the account calls read and send them.
package com.evsanor.pressreader.android.view.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserInfo {

    public String userName;

    public String email;

    public String nickname;

    public String accountNumber;

    /** Mail about the edition the user reads, and mail confirming the user's own actions. */
    public boolean notificationInfoEdition;

    public boolean notificationConfirmations;

    public UserInfo(final String userName, final String email, final String nickname, final String accountNumber,
                    final boolean notificationInfoEdition, final boolean notificationConfirmations) {
        this.userName = userName;
        this.email = email;
        this.nickname = nickname;
        this.accountNumber = accountNumber;
        this.notificationInfoEdition = notificationInfoEdition;
        this.notificationConfirmations = notificationConfirmations;
    }

    /**
     * The preload's profile fills the fields; the profile reply, when given, takes their place, and the
     * notification reply (else the preload's notification settings) gives the two flags.
     */
    public UserInfo(final JsonObject profile, final JsonObject notifications, final JsonObject preload) {
        if (preload.has("profile") && preload.get("profile").isJsonObject()) {
            read(preload.getAsJsonObject("profile"));
        }
        if (profile != null) {
            read(profile);
        }
        final JsonObject flags = notifications != null ? notifications : preload.getAsJsonObject("notificationSettings");
        if (flags != null) {
            notificationInfoEdition = flag(flags, "notificationInfoEdition");
            notificationConfirmations = flag(flags, "notificationConfirmations");
        }
    }

    private void read(final JsonObject json) {
        userName = text(json, "userName", userName);
        email = text(json, "email", email);
        nickname = text(json, "nickname", nickname);
        accountNumber = text(json, "accountNumber", accountNumber);
    }

    private static String text(final JsonObject json, final String name, final String fallback) {
        final JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static boolean flag(final JsonObject json, final String name) {
        final JsonElement e = json.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The body of a notification-settings update. */
    public JsonObject toNotificationSettings() {
        final JsonObject json = new JsonObject();
        json.addProperty("notificationInfoEdition", notificationInfoEdition);
        json.addProperty("notificationConfirmations", notificationConfirmations);
        return json;
    }

    /** All fields, as the session store keeps them. */
    public JsonObject toJson() {
        final JsonObject json = toNotificationSettings();
        json.addProperty("userName", userName);
        json.addProperty("email", email);
        json.addProperty("nickname", nickname);
        json.addProperty("accountNumber", accountNumber);
        return json;
    }
}

/*
 * Builds a UserInfo from the preload response alone, with null for the profile and notification
 * parts. The result is saved as JSON under the service name, assigned to the service and announced
 * with a UserInfoEvent before it is returned. The preload must be a JSON object, or
 * getAsJsonObject throws.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import bus.EventBus;
import events.UserInfoEvent;
import functions.Function;
import session.SessionStore;

public final class UserInfoApplier implements Function<JsonElement, UserInfo> {
    public final Service service;

    @Override
    public final UserInfo apply(JsonElement jPreload) {
        final UserInfo userInfo = new UserInfo(null, null, jPreload.getAsJsonObject());
        SessionStore.save(service.name, userInfo.toJson());
        service.userInfo = userInfo;
        EventBus.INSTANCE.post(new UserInfoEvent(service));
        return userInfo;
    }

    public UserInfoApplier(Service service) {
        this.service = service;
    }
}

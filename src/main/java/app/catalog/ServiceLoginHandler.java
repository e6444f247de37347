/*
 * Which method may be called depends on the runtime type of the target. apply casts the target to
 * Service and notice dismissal casts it to CommentsFragment, so calling the wrong one throws
 * ClassCastException.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.articledetails.CommentsFragment;
import bus.EventBus;
import dialogs.ErrorDialog;
import events.UserInfoEvent;
import io.reactivex.rxjava3.functions.Function3;
import session.SessionStore;
import ui.NoticeController;

/**
 * Builds the user info of a {@link Service}, or dismisses a {@link CommentsFragment} and shows an error dialog,
 * depending on the target it was created with.
 */
public final class ServiceLoginHandler implements Function3, NoticeController.Listener {
    public final Object target;

    @Override
    public final Object apply(Object o1, Object o2, Object o3) {
        // The arguments arrive in the zip order profile, notifications, preload, and each must be
        // a JSON object or getAsJsonObject throws.
        final Service service = (Service) target;
        final JsonElement jProfile = (JsonElement) o1;
        final JsonElement jNotifications = (JsonElement) o2;
        final JsonElement jPreload = (JsonElement) o3;
        final UserInfo userInfo = new UserInfo(jProfile.getAsJsonObject(), jNotifications.getAsJsonObject(), jPreload.getAsJsonObject());
        // The info is saved under the service name and assigned to the service before the event is
        // posted, so subscribers read the updated service.
        SessionStore.save(service.name, userInfo.toJson());
        service.userInfo = userInfo;
        EventBus.INSTANCE.post(new UserInfoEvent(service));
        return userInfo;
    }

    @Override
    public final void showNoticeAndDismiss(int which) {
        final CommentsFragment fragment = (CommentsFragment) target;
        fragment.dismiss();
        // The error dialog is built from the fragment's context after dismiss has been called.
        new ErrorDialog(fragment.getContext()).show();
    }

    public ServiceLoginHandler(Object target) {
        this.target = target;
    }
}

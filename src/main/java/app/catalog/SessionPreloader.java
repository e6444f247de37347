// Session calls to the back end made on the user's behalf: following a publication.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import profiles.FollowResult;

public final class SessionPreloader {

    /** The current service's preload reply (the 15-minute cache of HomeFeedApi); an error when there is none. */
    public static Single<com.google.gson.JsonElement> load() {
        return Single.fromCallable(() -> HomeFeedApi.loadCachedPreload(false, app.inject.CurrentService.get())).subscribeOn(Schedulers.io());
    }

    /** action is "follow" or "unfollow". */
    public static Single<FollowResult> updateFollow(Service service, String followId, String action) {
        ServiceRequest request = new ServiceRequest(service, "v1/publications/" + followId + "/" + action);
        return request.post().subscribeOn(Schedulers.io()).map(FollowResult::new);
    }
}

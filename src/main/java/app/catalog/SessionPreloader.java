// Session calls to the back end made on the user's behalf: following a publication.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import profiles.FollowResult;

public final class SessionPreloader {

    /** action is "follow" or "unfollow". */
    public static Single<FollowResult> updateFollow(Service service, String followId, String action) {
        ServiceRequest request = new ServiceRequest(service, "v1/publications/" + followId + "/" + action);
        return request.post().subscribeOn(Schedulers.io()).map(FollowResult::new);
    }
}

/*
 * Issues a social/vote request with the product id and vote value, parses the JSON reply into a
 * three-int array of Vote, LikeItVotes and HateItVotes, and hands that array to a VoteErrorHandler
 * on success.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import social.VoteErrorHandler;

public final class VoteRequests {
    public static io.reactivex.rxjava3.core.Single<int[]> requestVote(Service service, String productId, int vote) {
        ServiceRequest request = new ServiceRequest(service, "social/vote");
        request.addParam("id", productId);
        request.addParam("vote", String.valueOf(vote));
        return request.get()
                .map(json -> (int[]) VoteResponseParser.INSTANCE.apply(json))
                .doOnSuccess(new VoteErrorHandler(productId, 1));
    }
}

/*
 * Allocates a campaign gift with a POST on the current service, then sets membership for the given
 * cid through MyNewspapersRepository.
 */
package app.catalog;

import app.inject.AppContext;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import io.reactivex.rxjava3.core.Completable;

public final class GiftAllocator {
    public static Completable allocateGift(final String campaignId, final String cid) {
        // The campaign id is formatted into the path as it is, with no encoding.
        ServiceRequest request = new ServiceRequest(
                app.inject.CurrentService.get(), String.format("gifts/campaigns/%s/allocategift/", campaignId));

        boolean isMembershipRequested = true;

        // setMembershipByCid is invoked while this chain is assembled. andThen subscribes to the
        // Completable it returns only after the POST completes, so a POST error skips the
        // membership step.
        return Completable.fromSingle(request.post())
                .andThen(new MyNewspapersRepository()
                        .setMembershipByCid(AppContext.getInstance().getServiceManager().getCurrentService(), cid, isMembershipRequested));
    }

    public static final class Companion {}
}

/*
 * Pages a monitor's articles from TopNewsFeed/GetMonitorArticles, 20 per request, sending the base
 * class cursor as the token. The reply goes to DispatchHandler on the computation scheduler.
 * monitorIdText returns displayId as text, which is not the id sent in requests.
 */
package homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.catalog.DispatchHandler;
import feeditems.BaseListItemModel;
import monitors.Monitor;

import java.util.List;

public final class MonitorFeed extends BaseHomeFeedTask {
    public Monitor monitor;

    public MonitorFeed(Service service, Monitor monitor) {
        super(service);
        this.monitor = monitor;
    }

    public final String monitorIdText() {
        return String.valueOf(this.monitor.displayId);
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadNextPage() {
        Service service = this.service;
        String token = this.cursor;
        // The request identifies the monitor by its numeric id, not by displayId.
        long monitorId = this.monitor.id;
        ServiceRequest serviceRequest = new ServiceRequest(service, "TopNewsFeed/GetMonitorArticles");
        serviceRequest.addParam("dir", "1");
        serviceRequest.addParam("showSame", "true");
        serviceRequest.addParam("pageSize", String.valueOf(20));
        serviceRequest.addParam("monitor", String.valueOf(monitorId));
        serviceRequest.addParam("token", token);
        // onTerminateDetach releases the downstream when the request ends, and the result is
        // converted to an Observable to match loadNextPage.
        return new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(serviceRequest.get().onTerminateDetach().observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()), new DispatchHandler(this, 1)).toObservable();
    }

    @Override
    public final String getFeedType() {
        return "profile";
    }
}

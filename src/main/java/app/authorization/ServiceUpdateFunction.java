/*
 * Rx mapping step whose kind picks the behaviour. Kind 0 syncs a locally known service with the
 * checker's server URL and returns the same ServiceInfo; any other kind hands a list to a
 * DeviceList and passes it through unchanged.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.ServiceInfo;

import java.util.List;

import homefeed.DeviceList;

public final class ServiceUpdateFunction implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final Object target;

    public ServiceUpdateFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                {
                    AuthChecker checker = (AuthChecker) target;
                    ServiceInfo info = (ServiceInfo) obj;
                    Service service = checker.serviceManager.getService(info.name);
                    // A name with no local service leaves info untouched, including its pending
                    // flag; a match is repointed to the server URL, marked updated and no longer
                    // pending.
                    if (service != null) {
                        service.setServerUrl(checker.serverUrl);
                        service.updated = true;
                        info.pending = false;
                    }
                    return info;
                }
            default:
                {
                    DeviceList deviceList = (DeviceList) target;
                    List list = (List) obj;
                    deviceList.setItems(list);
                    return list;
                }
        }
    }
}

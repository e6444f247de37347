// RemoveServiceFunction: once a key has given the device a new service, the one current before it is signed out and forgotten.
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public final class RemoveServiceFunction implements io.reactivex.rxjava3.functions.Function<Service, SingleSource<Service>> {
    public final AuthChecker checker;
    public final Service previous;

    public RemoveServiceFunction(AuthChecker checker, Service previous) {
        this.checker = checker;
        this.previous = previous;
    }

    @Override
    public final SingleSource<Service> apply(Service service) {
        if (previous != null && previous != service) {
            checker.registrationClient.signOut(previous, true);
        }
        return Single.just(service);
    }
}

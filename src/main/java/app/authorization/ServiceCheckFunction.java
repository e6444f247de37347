// ServiceCheckFunction: a service loaded by key is passed on only when it is ready to use.
package app.authorization;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Its Function type fits a flatMap over a Single<Service>: the chain goes on with the same service
 * when it is ready, and otherwise ends in an error.
 */
public final class ServiceCheckFunction implements io.reactivex.rxjava3.functions.Function<Service, SingleSource<Service>> {
    public final AuthChecker checker;
    public final String authKey;
    public final String pid;

    public ServiceCheckFunction(AuthChecker checker, String authKey, String pid) {
        this.checker = checker;
        this.authKey = authKey;
        this.pid = pid;
    }

    @Override
    public final SingleSource<Service> apply(Service service) {
        if (service.isReady()) {
            return Single.just(service);
        }
        // A service that is not ready becomes an AuthorizationException whose message is the
        // user-authorization error text, read through the checker's context.
        return Single.error(new AuthorizationException(checker.context.getString(com.ft.ftepaper.android.R.string.error_user_authorization), null));
    }
}

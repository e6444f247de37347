/*
 * Background login task that first signs out of the given service, then logs in with that same
 * service object, user name and password against the checker's server URL.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final AuthChecker checker;
    public final Service service;
    public final String userName;
    public final String password;

    public ServiceCallable(AuthChecker checker, Service service, String userName, String password) {
        this.checker = checker;
        this.service = service;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final Object call() throws InvalidResponseException {
        // With a null service, sign-out is skipped and null is passed on to login.
        if (service != null) {
            checker.registrationClient.signOut(service, false);
        }
        return checker.registrationClient.login(checker.serverUrl, service, userName, password);
    }
}

/*
 * Background task that asks the registration client to load the service named by a ServiceInfo
 * from the checker's server URL, and returns whatever that load yields.
 */
package app.authorization;

import app.catalog.ServiceInfo;

import java.util.concurrent.Callable;

public final class AccountLookupCallable implements Callable {
    public final AuthChecker checker;
    public final ServiceInfo info;

    public AccountLookupCallable(AuthChecker checker, ServiceInfo info) {
        this.checker = checker;
        this.info = info;
    }

    @Override
    public final Object call() {
        return checker.registrationClient.loadService(checker.serverUrl, info.name);
    }
}

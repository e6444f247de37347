// ServiceStates: the subscription state a service is in for loading its issues, as its server describes it.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceStates {

    /**
     * The state of one service for a load request.
     */
    public static final class State {

        /**
         * The server asks for a sign-in this service does not have yet.
         */
        public boolean authorizationRequired;
    }

    /**
     * Asks the service's server whether it requires authorization (get-service-info), records
     * that on the service and gives the state that follows. Runs on the calling thread.
     */
    public static State stateOf(final Service service) {
        final ServiceInfo info = new ServiceInfo();
        final XmlRequest request = new XmlRequest("get-service-info", false);
        request.root.getChild("authorizedRequire").setEndTextElementListener(new AuthorizedListener(info));
        request.execute(service, null);
        service.isAuthRequired = info.authorized;
        final State state = new State();
        state.authorizationRequired = !service.isReady();
        return state;
    }

    /** The subscription state last recorded on the service, or null when none is known yet. */
    public static app.main.SubscriptionState find(final Service service) {
        return service.subscriptionState;
    }
}

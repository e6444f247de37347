/*
 * Background registration task. It first signs out of a given existing service. Then, while
 * holding the client's lock, it reuses a stored user-account service of the requested name, or it
 * sends a universal-register request built from the account details and settings identifiers. The
 * result is whichever service the client returns, reused or newly registered.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import app.catalog.XmlRequest;

import java.util.concurrent.Callable;

public final class RegisterServiceCallable implements Callable {
    public final AuthChecker checker;
    public final Service service;
    public final String serviceName;
    public final String userName;
    public final String password;
    public final String email;
    public final String socialIdentifier;
    public final String signature;
    public final String signatureTimestamp;
    public final String socialData;

    public RegisterServiceCallable(AuthChecker checker, Service service, String serviceName, String userName, String password, String email) {
        this.checker = checker;
        this.service = service;
        this.serviceName = serviceName;
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.socialIdentifier = null;
        this.signature = null;
        this.signatureTimestamp = null;
        this.socialData = null;
    }

    @Override
    public final Object call() throws InvalidResponseException {
        // A null service skips sign-out, so the task can also register when no prior session is
        // passed in.
        if (service != null) {
            checker.registrationClient.signOut(service, false);
        }
        RegistrationClient client = checker.registrationClient;
        String serverUrl = checker.serverUrl;
        // Lookup and registration both run under client.lock, so other code holding that lock
        // cannot interleave with this check-then-register sequence.
        synchronized (client.lock) {
            Service registered = client.serviceManager.getService(serviceName);
            // Only a missing service, or one that is not a user account, triggers the network
            // request; an existing user account is returned as is.
            if (registered == null || !registered.isUserAccount()) {
                // Each social fragment is appended only when its field is non-null, in the order
                // identifier, signature, timestamp, then social data.
                String socialXml = "";
                if (socialIdentifier != null) {
                    socialXml = "<social-identifier>" + socialIdentifier + "</social-identifier>";
                }
                if (signature != null) {
                    socialXml = socialXml + "<signature>" + signature + "</signature>";
                }
                if (signatureTimestamp != null) {
                    socialXml = socialXml + "<signature-timestamp>" + signatureTimestamp + "</signature-timestamp>";
                }
                // For service name "news", the body begins "<service-name>news</service-name>",
                // followed by the account XML and "<resend-issues>0</resend-issues>", with the
                // advertising and vendor identifiers appended after.
                String body = "<service-name>" + serviceName + "</service-name>"
                        + client.buildAccountXml(userName, password, email, socialData != null ? socialXml + "<social-data>" + socialData + "</social-data>" : socialXml)
                        + "<resend-issues>0</resend-issues>";
                String withAdvertisingId = body + "<advertising-id>" + client.authSettings.advertisingId + "</advertising-id>";
                String withVendorId = withAdvertisingId + "<vendor-id>" + client.authSettings.vendorId + "</vendor-id>";
                XmlRequest request = new XmlRequest("universal-register", false);
                request.useCache = false;
                request.body = withVendorId;
                registered = client.register(serverUrl, email, request, Service.AccountType.RegisteredUser);
            }
            return registered;
        }
    }
}

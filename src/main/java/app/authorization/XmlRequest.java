// XmlRequest (authorization): registers the device to the account an outside sign-in's auth key stands for.
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * The server exchanges the key for its account; pid names the device or service the key was
 * issued for and is passed on with it.
 */
public final class XmlRequest implements Callable<Service> {
    public final AuthChecker checker;
    public final Service current;
    public final String authKey;
    public final String pid;

    public XmlRequest(AuthChecker checker, Service current, String authKey, String pid) {
        this.checker = checker;
        this.current = current;
        this.authKey = authKey;
        this.pid = pid;
    }

    @Override
    public final Service call() {
        app.catalog.XmlRequest request = new app.catalog.XmlRequest("universal-register", true);
        request.useCache = false;
        request.body = "<auth-key>" + request.escapeXml(authKey) + "</auth-key>"
                + (pid == null ? "" : "<pid>" + request.escapeXml(pid) + "</pid>");
        return checker.registrationClient.register(checker.serverUrl, null, request, Service.AccountType.RegisteredUser);
    }
}

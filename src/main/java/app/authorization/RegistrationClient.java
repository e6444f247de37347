// RegistrationClient: the sign-up and device-registration client; the object graph (di.AppComponentImpl) holds one.
package app.authorization;

import app.main.ResourceProvider;
import com.evsanor.pressreader.android.core.ServiceManager;
import gj.AppPreferences;
import gj.AuthSettings;

public class RegistrationClient {
    public final AppPreferences appPreferences;
    public final AuthSettings authSettings;
    public final ServiceManager serviceManager;
    public final ResourceProvider resourceProvider;

    public RegistrationClient(AppPreferences appPreferences, AuthSettings authSettings, ServiceManager serviceManager, ResourceProvider resourceProvider) {
        this.appPreferences = appPreferences;
        this.authSettings = authSettings;
        this.serviceManager = serviceManager;
        this.resourceProvider = resourceProvider;
    }
}

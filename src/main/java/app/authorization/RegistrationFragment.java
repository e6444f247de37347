// The registration screen; the object graph (di.AppComponentImpl) injects its fields.
package app.authorization;

import cm.Navigator;
import com.evsanor.pressreader.android.core.ServiceManager;
import gj.AppPreferences;
import gj.AuthSettings;

public class RegistrationFragment extends androidx.fragment.app.Fragment {
    public RegistrationClient registrationController;
    public ServiceManager serviceManager;
    public AuthSettings authSettings;
    public AppPreferences appPreferences;
    public Navigator navigator;
}

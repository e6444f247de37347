// The app's services the readers share: the translation service on the user's settings.
package app.inject;

import gj.AppPreferences;
import yk.TranslationService;

public final class AppServices {
    public final TranslationService translator;

    public AppServices(AppPreferences preferences) {
        this.translator = new TranslationService(preferences.preferences);
    }
}

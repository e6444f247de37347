// The app's translation settings: where articles translate on their own.
package translation;

import java.util.EnumMap;
import java.util.Map;

public class TranslationModule {

    public static class Settings {
        /** Per view, whether articles translate into the user's language without asking. */
        public final Map<TranslationViewType, Boolean> autoTranslation = new EnumMap<>(TranslationViewType.class);
    }

    public final Settings settings = new Settings();
}

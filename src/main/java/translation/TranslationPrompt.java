// The prompt that offers translating what is read.
package translation;

public class TranslationPrompt {

    public interface Listener {
        void onActionClicked();

        void onOptionsClicked();
    }
}

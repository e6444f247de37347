// Loads the language an article is to be read in: the reader's translation language, when the
// service translates the article into it (Translator.languages), else none.
package translation;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import languages.Language;

public final class LanguageLoader {
    public interface Callback {
        void onLoaded(Language.Info language);
    }

    private final Service service;

    public LanguageLoader(Service service) {
        this.service = service;
    }

    public Disposable load(String articleId, String languageCode, Callback callback) {
        return new Translator().languages(service, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languages -> callback.onLoaded(languages.contains(languageCode) ? info(languageCode, languages) : null),
                        error -> callback.onLoaded(null));
    }

    private static Language.Info info(String code, List<String> translations) {
        return new Language.Info(code, new Locale(code).getDisplayLanguage(), translations.toArray(new String[0]));
    }
}

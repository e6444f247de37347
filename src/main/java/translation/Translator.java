// Asks the service for an article translated into a language (v1/articles/<id>/translation?language=),
// and for the languages it translates the article into.
package translation;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import model.Article;
import parsing.ArticleParser;

public final class Translator {
    /** One translation asked for: the article and the language; the translated article once done. */
    public static final class Request {
        public final String articleId;
        public final String language;
        public Article translatedArticle;

        public Request(String articleId, String language) {
            this.articleId = articleId;
            this.language = language;
        }
    }

    public Single<Request> translate(Service service, Request request) {
        ServiceRequest call = new ServiceRequest(service, "v1/articles/" + request.articleId + "/translation");
        call.addParam("language", request.language);
        return call.get()
                .map(json -> {
                    request.translatedArticle = ArticleParser.parse(json.getAsJsonObject());
                    return request;
                });
    }

    public Single<List<String>> languages(Service service, String articleId) {
        return new ServiceRequest(service, "v1/articles/" + articleId + "/translations").get()
                .map(json -> {
                    List<String> languages = new ArrayList<>();
                    for (JsonElement language : json.getAsJsonArray()) {
                        languages.add(language.getAsString());
                    }
                    return languages;
                });
    }
}

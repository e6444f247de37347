/*
 * A single mapper whose kind picks one of three conversions, and each expects a different type in
 * target. Kind 0 needs a Service and builds an item page. Kind 1 needs a Function1 and delegates
 * to it. Any other kind needs an ArticleListLoader and turns item responses into articles.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import catalog.ItemPage;
import functions.Mapper;
import helpers.LambdaInvoker;
import logging.ErrorLogger;
import parsing.ArticleParser;
import presenters.ArticleListLoader;
import io.reactivex.rxjava3.core.SingleSource;

public final class ArticleListBuilder implements Mapper {
    public final int kind;
    public final Object target;

    public ArticleListBuilder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                ItemPage itemPage = new ItemPage();
                itemPage.load(service, jsonElement.getAsJsonObject());
                return itemPage;
            case 1:
                // The same object is passed as both named arguments, and the result must be a
                // SingleSource.
                return (SingleSource) LambdaInvoker.invoke((Function1) this.target, "$tmp0", obj, "p0", obj);
            default:
                ArticleListLoader loader = (ArticleListLoader) this.target;
                // The input is an array of responses, each a JSON object with an "Articles" array.
                // Articles are appended in response order, then array order, so two responses with
                // 2 and 3 articles give a list of 5.
                Object[] responses = (Object[]) obj;
                Objects.requireNonNull(loader);
                ArrayList arrayList = new ArrayList();
                for (Object response : responses) {
                    for (JsonElement element : ((JsonElement) response).getAsJsonObject().get("Articles").getAsJsonArray()) {
                        try {
                            arrayList.add(ArticleParser.parse(element.getAsJsonObject()));
                        } catch (RuntimeException e) {
                            // Fall back to the loader's article when parsing fails.
                            ErrorLogger.log(e);
                            // The fallback looks up the element's "ArticleId" in the loader's
                            // source, so one bad article does not drop the whole batch.
                            arrayList.add(loader.source.getArticle(element.getAsJsonObject().get("ArticleId").getAsString()));
                        }
                    }
                }
                return arrayList;
        }
    }
}

// Told when the shown article changes: reloaded, translated, or a tag's section chosen.
package listeners;

import app.main.Resource;
import model.Article;

public interface ArticleListener {
    void onArticleUpdated(Article article);

    void onTranslationChanged(Resource<Boolean> state, Article article);

    void onArticleClick(Article article, android.view.View view);

    void onSectionSelected(com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection section);
}

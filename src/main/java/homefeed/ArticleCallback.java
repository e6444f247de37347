/*
 * Callback that receives one non-null Article through its single method.
 */
package homefeed;

import model.Article;

import org.jetbrains.annotations.NotNull;

public interface ArticleCallback {
    void onArticle(@NotNull Article article);
}

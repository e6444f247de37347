// The screen that shows articles in an ArticleDetailsView: gives its view and binds an article to it.
package com.evsanor.pressreader.android.reading.nativeflow;

import model.Article;

public interface NativeFlow {
    /** The view shown, or null once it is gone. */
    ArticleDetailsView viewProvider();

    void bindArticle(Article article);
}

// The article view's action button: shares the article (its title and link) through the apps that send text.
package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.content.Intent;

import com.ft.ftepaper.android.R;

import model.Article;

public class ArticleActionHandler {
    private final Context context;

    public ArticleActionHandler(Context context) {
        this.context = context;
    }

    public void handle(Article article) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, article.title)
                .putExtra(Intent.EXTRA_TEXT, article.shareUrl);
        context.startActivity(Intent.createChooser(send, context.getString(R.string.article_share)));
    }
}

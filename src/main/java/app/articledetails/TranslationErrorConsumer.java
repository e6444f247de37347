/*
 * Error callback for an article translation. It reports an unsuccessful result to the article
 * listener and caches that failure under the article id and target language. It then shows a
 * notification built from a connection-error string resource and the throwable's message.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

import kotlin.Pair;

import app.main.Resource;

import functions.Consumer;

import translation.Translator;

/**
 * Marks a failed translation as unsuccessful and shows a connection error.
 */
public final class TranslationErrorConsumer implements Consumer {
  public final ArticleDetailsView view;
  public final Translator.Request request;

  public TranslationErrorConsumer(ArticleDetailsView view, Translator.Request request) {
    this.view = view;
    this.request = request;
  }

  @Override
  public final void accept(Object throwable) {
    ArticleDetailsView view = this.view;
    Translator.Request request = this.request;
    Throwable cause = (Throwable) throwable;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    Objects.requireNonNull(view);
    // FALSE marks the translation as failed; this same object is both sent to the listener and
    // cached under the pair of article id and request language.
    Resource.Success value = new Resource.Success<>(Boolean.FALSE, false);
    view.articleListener.onTranslationChanged(value, view.article);
    view.translationCache.put(new Pair<>(view.article.getId(), request.language), value);
    view.getUserNotification().create(view.getContext(),
        view.getContext().getResources().getString(R.string.error_connection),
        cause.getMessage()).show();
  }
}

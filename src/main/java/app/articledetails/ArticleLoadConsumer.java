/*
 * Handles a freshly loaded article for an article details view. Instead of swapping the view's
 * article object, it copies the new version's fields into the existing one, so anything holding
 * that reference sees the update. It then rebinds the header, content and footer, notifies the
 * optional load listener, refreshes the content adapter when needed, updates the app-wide article
 * cache and tells the article listener.
 */
package app.articledetails;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.inject.AppContext;

import functions.Consumer;

import listeners.ArticleLoadListener;

import model.Article;

/**
 * Once the article is loaded, updates views and provider with the latest version of the {@link
 * Article}.
 */
public final class ArticleLoadConsumer implements Consumer {
  public final ArticleDetailsView view;
  public final boolean refresh;

  public ArticleLoadConsumer(ArticleDetailsView view, boolean refresh) {
    this.view = view;
    this.refresh = refresh;
  }

  @Override
  public final void accept(Object article) {
    ArticleDetailsView view = this.view;
    boolean refresh = this.refresh;
    Article newArticleVersion = (Article) article;
    view.loading = false;
    // don't change the reference of current article, just update all fields
    view.article.readingProgress = 0.0F;
    view.article.title = newArticleVersion.title;
    view.article.subtitle = newArticleVersion.subtitle;
    view.article.byline = newArticleVersion.byline;
    view.article.summary = newArticleVersion.summary;
    view.article.keywords = newArticleVersion.keywords;
    view.article.tags = newArticleVersion.tags;
    view.article.images = newArticleVersion.images;
    view.article.items = newArticleVersion.items;
    view.article.authors = newArticleVersion.authors;
    view.article.publishDate = newArticleVersion.publishDate;
    view.article.comments = newArticleVersion.comments;
    view.article.wordCount = newArticleVersion.wordCount;
    view.article.pageNumber = newArticleVersion.pageNumber;
    view.article.section = newArticleVersion.section;
    // shareUrl and language are overwritten only when the new version has a non-empty value, so a
    // null or empty one keeps the old value; every other copied field is replaced unconditionally,
    // nulls included.
    if (!TextUtils.isEmpty(newArticleVersion.shareUrl)) {
      view.article.shareUrl = newArticleVersion.shareUrl;
    }
    if (!TextUtils.isEmpty(newArticleVersion.language)) {
      view.article.language = newArticleVersion.language;
    }
    view.article.similarArticles = newArticleVersion.similarArticles;
    view.bindArticle(view.article, view.leadItem);
    view.resizeLeadImage(view.getImageMaxWidth());
    view.bindHeader();
    view.bindContent();
    ArticleLoadListener listener = view.loadListener;
    if (listener != null) {
      listener.onLoaded();
    }
    // The adapter gets the items when nothing is rendered yet, or every time when refresh is set;
    // otherwise the content already rendered is kept.
    if (!view.hasRenderedContent() || refresh) {
      view.contentAdapter.setItems(view.items, view.leadItem, view.displayMode, view
          .getImageMaxWidth());
    }
    // The cache receives the new version object, while the listener below receives the view's
    // existing, now updated article.
    AppContext.getInstance().getArticleCache().update(newArticleVersion);
    view.articleListener.onArticleUpdated(view.article);
    view.bindFooter();
  }
}

/*
 * Runnable that applies the view's current maximum image width to its lead image, so the resize
 * can be posted and run later instead of immediately.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Resizes the lead image to the current maximum image width.
 */
public final class ImageWidthRefreshTask implements Runnable {
  public ImageWidthRefreshTask(ArticleDetailsView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    ArticleDetailsView view = this.view;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    view.resizeLeadImage(view.getImageMaxWidth());
  }

  public final ArticleDetailsView view;
}

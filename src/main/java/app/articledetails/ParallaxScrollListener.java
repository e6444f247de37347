/*
 * Scroll callback for a parallax scroll view. It holds references to the article details view, the
 * scroll view and a scroll controller, and declares no callback methods of its own.
 */
package app.articledetails;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import app.view.misc.ScrollController;

public final class ParallaxScrollListener implements ParallaxScrollView.ScrollCallback {
  public final ArticleDetailsView view;

  public final ParallaxScrollView scrollView;
  public final ScrollController controller;

  public ParallaxScrollListener(ArticleDetailsView view, ParallaxScrollView scrollView, ScrollController controller) {
    this.view = view;
    this.scrollView = scrollView;
    this.controller = controller;
  }
}

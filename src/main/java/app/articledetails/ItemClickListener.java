/*
 * Click listener bound to one article item of a details view. Any click, whichever view was
 * clicked, asks the details view to open that item.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import model.ArticleItem;

public final class ItemClickListener implements View.OnClickListener {
  public final ArticleDetailsView view;

  public final ArticleItem item;

  public ItemClickListener(
      ArticleDetailsView view, ArticleItem item) {
    this.view = view;
    this.item = item;
  }

  @Override
  public final void onClick(View clicked) {
    ArticleDetailsView instance = this.view;
    ArticleItem item = this.item;
    ColorDrawable drawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    instance.openItem(item);
  }
}

/*
 * Dismiss listener tied to an article gallery. When the dialog closes, it only checks that a
 * gallery was given, throwing NullPointerException otherwise, and does nothing to the dialog
 * itself.
 */
package app.articledetails;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.Objects;

public final class GalleryDismissListener implements DialogInterface.OnDismissListener {
  public final ArticleGallery gallery;

  public GalleryDismissListener(ArticleGallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    ArticleGallery gallery = this.gallery;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    Objects.requireNonNull(gallery);
  }
}

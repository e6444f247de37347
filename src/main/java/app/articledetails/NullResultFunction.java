/*
 * Shared no-argument function that has no effect and returns null, for callers that need a
 * Function0 that does nothing.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction implements Function0 {
  public static final NullResultFunction INSTANCE = new NullResultFunction();

  @Override
  public final Object invoke() {
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    return null;
  }
}

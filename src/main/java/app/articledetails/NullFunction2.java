/*
 * Shared two-argument function that casts both arguments to Integer and returns null. Non-Integer
 * arguments throw ClassCastException, while null arguments pass.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function2;

public final class NullFunction2 implements Function2 {
  public static final NullFunction2 INSTANCE = new NullFunction2();

  @Override
  public final Object invoke(Object first, Object second) {
    Integer firstValue = (Integer) first;
    Integer secondValue = (Integer) second;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    return null;
  }
}

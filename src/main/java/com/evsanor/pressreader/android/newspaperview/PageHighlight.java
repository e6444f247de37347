// A highlight drawn over a page (a search hit, a link): its bounds in page units, hit test and drawing.
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface PageHighlight {
    boolean intersects(RectF rect, float scale);

    RectF draw(Canvas canvas, float x, float y, float scale, float alpha, boolean selected, float progress);

    RectF getBounds();

    Object getTag();
}

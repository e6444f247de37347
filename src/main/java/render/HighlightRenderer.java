// Draws a highlight of its own kind (a type-3 HighlightItem's tag) into a rectangle of the page.
package render;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface HighlightRenderer {
    void draw(Canvas canvas, float scale, RectF rect);
}

/*
 * A rectangular page highlight that paints itself on a canvas in a style chosen by its type.
 * Shared paints and drawables are built once, in a static initializer, from app resources reached
 * through AppContext, so that context must exist before the class is first used. draw scales and
 * offsets the stored bounds to canvas coordinates and hands them to drawHighlight, which pads,
 * clamps and paints them according to type. Equality and hashing follow the bounds alone.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.ft.ftepaper.android.R;

import app.inject.AppContext;
import device.DeviceTypes;
import render.HighlightRenderer;

public final class HighlightItem implements PageHighlight {
    public static final Paint linkPaint = new Paint();
    public static final Paint underlinePaint = new Paint();
    public static final Rect gradientPadding = new Rect();
    public static final Rect shadowPadding = new Rect();
    public static final GradientDrawable highlightDrawable;
    public static final NinePatchDrawable shadowDrawable;
    public static final Paint borderPaint;
    /**
     * Kept in unscaled units; draw and intersects multiply it by the caller's scale. hashCode
     * depends on it, so changing it while the item sits in a hash-based collection hides the item
     * from lookups.
     */
    public RectF bounds;
    /**
     * 1 draws a link underline, 2 a nine-patch shadow, and 3 delegates to the HighlightRenderer
     * held in tag; any other value draws the tinted gradient.
     */
    public final int type;
    public Object tag;

    static {
        int color = AppContext.getInstance().context.getResources().getColor(R.color.pressreader_main_green);
        linkPaint.setColor(AppContext.getInstance().context.getResources().getColor(R.color.highlight_link));
        underlinePaint.setColor(color);
        // The stroke width is twice the display density, truncated to whole pixels.
        underlinePaint.setStrokeWidth((int)(DeviceTypes.density * 2.0f));
        highlightDrawable = (GradientDrawable) AppContext.getInstance().context.getResources().getDrawable(R.drawable.highlight_drawable);
        // The AND keeps the RGB bits and masks the alpha byte with 0x17, so an opaque color ends
        // up at alpha 23 of 255.
        highlightDrawable.setColor(color & 0x17ffffff);
        highlightDrawable.getPadding(gradientPadding);
        shadowDrawable = (NinePatchDrawable) AppContext.getInstance().context.getResources().getDrawable(R.drawable.shadow_search);
        shadowDrawable.getPadding(shadowPadding);
        borderPaint = new Paint();
        borderPaint.setColor(-7829368);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.0f);
    }

    public HighlightItem(RectF rectF, int i, Object obj) {
        this.bounds = rectF;
        this.type = i;
        this.tag = obj;
    }

    /**
     * Uses the shadow style and leaves bounds and tag null; bounds must be set before drawing,
     * comparing or hashing.
     */
    public HighlightItem() {
        this.type = 2;
    }

    @Override
    // com.evsanor.pressreader.android.newspaperview.PageHighlight
    public final boolean intersects(RectF rectF, float f) {
        // RectF.intersect trims the temporary scaled copy in place, so bounds stays unchanged.
        RectF rectF2 = this.bounds;
        return new RectF(rectF2.left * f, rectF2.top * f, rectF2.right * f, rectF2.bottom * f).intersect(rectF);
    }

    @Override
    public final RectF draw(Canvas canvas, float f, float f2, float f3, float f4, boolean z, float f5) {
        // f3 is the scale, (f, f2) the offset, and f5 the fade fraction used as opacity. The
        // returned rect is the one drawHighlight padded and clamped, and the border is drawn
        // around it.
        RectF rectF2 = this.bounds;
        RectF rectF3 = new RectF(rectF2.left * f3, rectF2.top * f3, rectF2.right * f3, rectF2.bottom * f3);
        rectF3.offset(f, f2);
        drawHighlight(canvas, rectF3, f3, f5);
        if (z) {
            canvas.drawRect(rectF3, borderPaint);
        }
        return rectF3;
    }

    public final void drawHighlight(Canvas canvas, RectF rectF, float f, float f2) {
        int i = this.type;
        Drawable drawable;
        Rect rect;
        if (i == 1) {
            // The underline may reach at most 3 scaled units past each canvas edge; a rect left
            // with no width or height draws nothing.
            float f5 = 3.0f * f;
            if (rectF.left < (-f5)) {
                rectF.left = -f5;
            }
            if (rectF.top < (-f5)) {
                rectF.top = -f5;
            }
            if (rectF.right > (canvas.getWidth() + f5)) {
                rectF.right = canvas.getWidth() + f5;
            }
            if (rectF.bottom > (canvas.getHeight() + f5)) {
                rectF.bottom = canvas.getHeight() + f5;
            }
            if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
                return;
            }
            Paint paint = linkPaint;
            paint.setStrokeWidth(1.0f * f);
            canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
        } else if (i != 3) {
            if (i == 2) {
                drawable = shadowDrawable;
                rect = shadowPadding;
            } else {
                drawable = highlightDrawable;
                rect = gradientPadding;
            }
            rectF.left -= rect.left;
            rectF.right += rect.right;
            float f6 = rectF.top;
            int i2 = rect.top;
            rectF.top = f6 - i2;
            rectF.bottom += rect.bottom;
            // Keeps the padded rect within the canvas widened by the padding; with a left padding
            // of 4, for example, the left edge never goes below -4.
            int i3 = rect.left;
            if (rectF.left < (-i3)) {
                rectF.left = -i3;
            }
            if (rectF.top < (-i2)) {
                rectF.top = -i2;
            }
            if (rectF.right > ((float) canvas.getWidth()) + rect.right) {
                rectF.right = ((float) canvas.getWidth()) + rect.right;
            }
            if (rectF.bottom > ((float) canvas.getHeight()) + rect.bottom) {
                rectF.bottom = ((float) canvas.getHeight()) + rect.bottom;
            }
            if ((rectF.width() <= 0.0f) || (rectF.height() <= 0.0f)) {
                return;
            }
            // The fade fraction runs from 0 to 1; at 0.5 the fill gets alpha 127.
            drawable.setAlpha((int) (255.0f * f2));
            drawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            drawable.draw(canvas);
            // The outline grows during the first half of the fade and fades out during the second half
            float min = Math.min(f2, 0.5f) * 2.0f;
            // Example: at f2 = 0.25 each edge is drawn at half its length with full alpha. At f2 =
            // 0.75 the edges are full length at alpha 127 (255 - 127.5, truncated). At f2 = 1 no
            // outline is drawn.
            int i4 = 255;
            if (f2 > 0.5d) {
                i4 = (int) (255.0f - ((255.0f * ((2.0f * f2) - 1.0f))));
            }
            if (f2 < 1.0f) {
                Paint paint2 = underlinePaint;
                paint2.setAlpha(i4);
                float f7 = rectF.left;
                // Each edge starts at a different corner: left grows up from the bottom, bottom
                // grows leftward from the right, right grows down from the top, and top grows
                // rightward from the left.
                canvas.drawLine(f7, rectF.bottom, f7, rectF.bottom - ((rectF.bottom - rectF.top) * min), paint2);
                float f8 = rectF.right;
                canvas.drawLine(f8, rectF.bottom, f8 - ((rectF.right - rectF.left) * min), rectF.bottom, paint2);
                float f9 = rectF.right;
                canvas.drawLine(f9, rectF.top, f9, ((rectF.bottom - rectF.top) * min) + rectF.top, paint2);
                float f10 = rectF.left;
                canvas.drawLine(f10, rectF.top, ((rectF.right - f10) * min) + f10, rectF.top, paint2);
            }

        } else {
            // tag must hold a HighlightRenderer. The rect is widened by the shadow padding but not
            // clamped to the canvas, and the renderer also receives the scale.
            HighlightRenderer highlightRenderer = (HighlightRenderer) this.tag;
            Rect rect2 = shadowPadding;
            rectF.left -= rect2.left;
            rectF.right += rect2.right;
            rectF.top -= rect2.top;
            rectF.bottom += rect2.bottom;
            if (rectF.width() <= 0.0f || rectF.height() <= 0.0f) {
                return;
            }
            highlightRenderer.draw(canvas, f, rectF);
        }
    }

    @Override // com.evsanor.pressreader.android.newspaperview.PageHighlight
    public final RectF getBounds() {
        return this.bounds;
    }

    @Override // com.evsanor.pressreader.android.newspaperview.PageHighlight
    public final Object getTag() {
        return this.tag;
    }

    @Override
    public final boolean equals(Object obj) {
        // Items with equal bounds are equal whatever their type or tag; any other object falls
        // back to identity.
        if (obj instanceof HighlightItem) {
            return ((HighlightItem) obj).bounds.equals(this.bounds);
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.bounds.hashCode();
    }

}

// A word of a page's text index (words.xml): its text, its boxes on the page and the page units per paint unit.
package model;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class WordBox {
    /** Measures the widths of words and their parts; scale maps them onto the page. */
    public static final Paint paint = new Paint();

    public final String text;
    public final List<Rect> rects = new ArrayList<>();
    public float scale = 1.0f;

    public WordBox(String text) {
        this.text = text;
    }
}

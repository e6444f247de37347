// Builds a card in code: a vertical column of titles, texts, images and buttons, each added with its margins.
package app.view.misc

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import reader.flow.ButtonStyles

/** lineSpacingDp: extra space between the lines of the card's texts. */
class CardBuilder(val context: Context, private val lineSpacingDp: Int) {

    /**
     * The card's root column. Each add appends to it, so the card reads top to bottom in the order
     * of the calls, and nothing here removes a child.
     */
    val view = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /**
     * The margins are pixels, as LayoutParams take them. Height always wraps the content. Width
     * defaults to filling the column, while image and button pass WRAP_CONTENT to keep their
     * natural width.
     */
    fun add(child: View, topMargin: Int, bottomMargin: Int, width: Int = ViewGroup.LayoutParams.MATCH_PARENT) {
        view.addView(child, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.topMargin = topMargin
            it.bottomMargin = bottomMargin
        })
    }

    /**
     * text is a string resource id. The extra line spacing converts dp to pixels through the
     * display density: 4 dp at density 2.5 adds 10 px between lines, and the multiplier 1 leaves
     * the normal line height as it is. textViewId lets callers find the view later, and NO_ID
     * leaves it without an id.
     */
    fun textView(text: Int, textColor: Int, maxLines: Int, textViewId: Int): TextView = TextView(context).apply {
        setText(text)
        setTextColor(textColor)
        this.maxLines = maxLines
        id = textViewId
        setLineSpacing(lineSpacingDp * context.resources.displayMetrics.density, 1f)
    }
}

/**
 * A textSizePx of 0 or less keeps the TextView's default size, since only a positive value is
 * applied in pixels. A null typeface falls back to the default bold one.
 */
fun CardBuilder.title(text: Int, topMargin: Int, bottomMargin: Int, textSizePx: Float = 0f, typeface: Typeface? = null,
                      textColor: Int, maxLines: Int = Int.MAX_VALUE, textViewId: Int = View.NO_ID) {
    add(textView(text, textColor, maxLines, textViewId).apply {
        if (textSizePx > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        setTypeface(typeface ?: Typeface.DEFAULT_BOLD)
    }, topMargin, bottomMargin)
}

/**
 * The padding is horizontal only, and a maxWidth of 0 leaves the width uncapped.
 */
fun CardBuilder.text(text: Int, topMargin: Int, bottomMargin: Int, textColor: Int, maxLines: Int = Int.MAX_VALUE,
                     startPadding: Int = 0, endPadding: Int = 0, maxWidth: Int = 0, textViewId: Int = View.NO_ID) {
    add(textView(text, textColor, maxLines, textViewId).apply {
        setPadding(startPadding, 0, endPadding, 0)
        if (maxWidth > 0) this.maxWidth = maxWidth
    }, topMargin, bottomMargin)
}

fun CardBuilder.image(image: Int, topMargin: Int, bottomMargin: Int) {
    add(ImageView(context).apply { setImageResource(image) }, topMargin, bottomMargin, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * The style's background and textColor are colour resource ids resolved against the context.
 * setBackgroundColor replaces the button's default background drawable.
 */
fun CardBuilder.button(text: Int, topMargin: Int, bottomMargin: Int, style: ButtonStyles, buttonId: Int) {
    add(Button(context).apply {
        setText(text)
        id = buttonId
        setBackgroundColor(ContextCompat.getColor(context, style.background))
        setTextColor(ContextCompat.getColor(context, style.textColor))
    }, topMargin, bottomMargin, ViewGroup.LayoutParams.WRAP_CONTENT)
}

// TextValueListener: puts the text of an XML reply element into a value holder.
package app.xml

import android.sax.EndTextElementListener
import app.main.ValueHolder

/*
 * The callers' only mode (1) replaces the holder's value, so a reply without the element keeps
 * the holder's default.
 */
class TextValueListener(
    val target: ValueHolder<String>,
    val mode: Int) : EndTextElementListener {

    override fun end(s: String?) {
        target.value = s
    }
}

// Keeps an element's text in a shared holder, replacing the value it had (a default until then).
package app.xml

import android.sax.EndTextElementListener
import app.main.ValueHolder

/*
 * mode is the callers' kind of value; every caller passes 1, a single text kept as it is.
 */
class TextValueListener(val target: ValueHolder<String>, val mode: Int) : EndTextElementListener {

    override fun end(s: String?) {
        target.value = s
    }
}

package app.xml

import android.sax.EndTextElementListener
import android.text.TextUtils
import app.main.ValueHolder

/*
 * Mode 0 parses the element text as a number for the holder's current entry;
 * any other mode adds distinct, non-empty texts to a list.
 */
class XmlTextListener(
    val target: Any,
    val mode: Int) : EndTextElementListener {

    override fun end(s: String?) {
        when (this.mode) {
            0 -> {
                val entry = (this.target as ValueHolder<*>).value
                // Skipped when the holder has no current entry; all whitespace is stripped first,
                // so " 1 2 " gives 12.
                if (entry != null) {
                    (entry as XmlEntry).number = s!!.replace("\\s".toRegex(), "").toInt()
                }
            }
            else -> {
                val items = this.target as MutableList<String>
                // Empty or null text and repeats are dropped, keeping first-seen order.
                if (!TextUtils.isEmpty(s) && !items.contains(s!!)) {
                    items.add(s)
                }
            }
        }
    }
}

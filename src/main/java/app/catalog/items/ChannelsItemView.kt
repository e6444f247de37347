/*
 * Wraps a publication or a text string as a list item key tagged with a numeric type, 1 for
 * publications and 2 for text. Two keys are equal only when they are the same subclass with the
 * same type and value.
 */
package app.catalog.items

import com.evsanor.pressreader.android.core.catalog.Publication

sealed class ChannelsItemView<T>(val value: T, val type: Int) {
    abstract fun getContent(): Any

    class NewspaperItemKey(newspaper: Publication): ChannelsItemView<Publication>(newspaper, 1) {
        override fun getContent(): Any = value.cid
    }
    class TextItemKey(text: String): ChannelsItemView<String>(text, 2) {
        override fun getContent(): Any = value
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val key = other as ChannelsItemView<*>

        if (type != key.type) {
            return false
        } else if (value != key.value) {
            return false
        }

        return true
    }

    final override fun hashCode(): Int {
        var result = type
        // A text key of type 2 whose value hashes to h gives 31 * 2 + h, that is 62 + h.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}

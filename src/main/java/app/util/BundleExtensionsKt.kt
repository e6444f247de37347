/*
 * Reads a stored Int as a Frequency, or null when the key is absent.
 */
package app.util

import android.os.Bundle
import app.main.Frequency

fun Bundle.getEnumOrNull(key: String): Frequency? {
    val value = if (containsKey(key)) getInt(key) else null
    return value?.let {
        Frequency.fromValue(it)
    }
}

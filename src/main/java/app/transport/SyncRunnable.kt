/*
 * Runnable switched by kind: 0 saves a PreferenceBatch's items as one string, while any other
 * value has a RadioFragment install TTS data with 10000.
 */
package app.transport

import app.radio.player.RadioFragment

class SyncRunnable(val target: Any, val kind : Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val batch = target as PreferenceBatch
                synchronized(batch.items) {
                    // Every item is followed by the separator, so items a and b with separator ","
                    // are stored as "a,b,"; commit() writes synchronously while the lock is held.
                    batch.prefs.edit()
                        .putString(batch.key, batch.items.fold(StringBuilder()) { sb, item -> sb.append(item).append(batch.separator) }.toString())
                        .commit()
                }
            }

            else -> {
                val fragment = target as RadioFragment
                fragment.installTtsData(10000)
            }
        }
    }
}

/*
 * Reads integer and string resources by id through the held Context.
 */
package app.main

import android.content.Context

class ResourceProvider(val context: Context) {
    fun getIntResource(resId: Int): Int = context.resources.getInteger(resId)
    fun getStringResource(resId: Int): String = context.getString(resId)
}

/*
 * Holds one Android Context as a read-only property.
 */
package app.main

import android.content.Context

class ContextHolder(val context: Context)

/*
 * Empty ComponentCallbacks2 base, so subclasses override only what they need; onLowMemory is final
 * and stays a no-op.
 */
package app.view.misc

import android.content.ComponentCallbacks2
import android.content.res.Configuration

open class ConfigChangeCallbacks : ComponentCallbacks2 {
    override fun onConfigurationChanged(configuration: Configuration) {}
    final override fun onLowMemory() {}
    override fun onTrimMemory(level: Int) {}
}

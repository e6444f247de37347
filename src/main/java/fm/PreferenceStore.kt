// The preference store; built by the object graph (di.AppComponentImpl).
package fm

import android.content.Context

class PreferenceStore(@JvmField val context: Context)

// Helps build server requests; built by the object graph (di.AppComponentImpl).
package hm

import android.content.Context
import fm.PreferenceStore

class RequestHelper(@JvmField val context: Context, @JvmField val preferenceStore: PreferenceStore, @JvmField val searchService: SearchService)

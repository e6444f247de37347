// The search service; built by the object graph (di.AppComponentImpl).
package hm

import android.content.Context

class SearchService(@JvmField val context: Context)

// The feeds' layout manager; built by the object graph (di.AppComponentImpl).
package qq

import android.content.Context

class LayoutManager(@JvmField val context: Context)

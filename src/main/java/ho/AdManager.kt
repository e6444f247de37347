// The ads manager; built by the object graph (di.AppComponentImpl).
package ho

import android.content.Context

class AdManager(@JvmField val context: Context)

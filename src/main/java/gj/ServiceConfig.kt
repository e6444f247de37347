// The service configuration handed to the user account manager; built by the object graph (di.AppComponentImpl).
package gj

import android.content.Context

class ServiceConfig(@JvmField val context: Context)

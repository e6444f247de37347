// The connection state handed out by the object graph (di.AppComponentImpl).
package app.main

import android.content.Context

class ConnectionStatus(@JvmField val context: Context)

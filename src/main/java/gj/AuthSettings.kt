// The sign-in settings the app reads; built by the object graph (di.AppComponentImpl).
package gj

import android.content.Context

class AuthSettings(@JvmField val context: Context)

// Stores the accounts; built by the object graph (di.AppComponentImpl).
package qk

import android.content.Context
import com.google.gson.Gson
import gj.AuthSettings

class AccountStorage(@JvmField val context: Context, @JvmField val authSettings: AuthSettings, @JvmField val gson: Gson)

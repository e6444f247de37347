// The sign-in settings the app reads; built by the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import android.provider.Settings

class AuthSettings(@JvmField val context: Context) {

    /**
     * The id this device has for the app's vendor, sent with registrations.
     */
    @JvmField val vendorId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * No advertising SDK is on the build, so no advertising id is known and an empty one is sent.
     */
    @JvmField val advertisingId: String = ""
}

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

    /** The device's name, sent when an account is created from it. */
    @JvmField val deviceUsername: String = android.os.Build.MODEL ?: ""

    /** The mobile network's operator code (MCC+MNC); empty without one. */
    @JvmField val carrierId: String = (context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager?)?.networkOperator ?: ""

    /** The app's own service on the server, named when a sign-in links the device; null: the server's default. */
    @JvmField var serviceName: String? = null

    /** The app client's build number. */
    @JvmField val clientNumber: Long = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}

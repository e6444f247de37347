// Checks the app version; the object graph (di.AppComponentImpl) injects its fields.
package app.main

import ai.Publications
import gj.AppPreferences

class VersionChecker {

    @JvmField var appPreferences: AppPreferences? = null

    @JvmField var publications: Publications? = null
}

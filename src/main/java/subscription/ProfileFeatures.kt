// ProfileFeatures: which parts of the profile the app's configuration turns on.
package subscription

import app.inject.AppContext

object ProfileFeatures {
    fun isUserInfoEnabled(): Boolean = AppContext.get().appConfiguration.features.isUserInfoEnabled
}

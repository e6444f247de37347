// Provides the profile data source to the object graph (di.AppComponentImpl).
package jk

import fm.PreferenceStore
import hm.RequestHelper
import javax.inject.Provider

class ProfileDataSourceFactory(private val requestHelper: Provider<RequestHelper>, private val preferenceStore: Provider<PreferenceStore>) : dagger.internal.Provider<ProfileDataSource> {

    override fun get(): ProfileDataSource = ProfileDataSource(requestHelper.get(), preferenceStore.get())
}

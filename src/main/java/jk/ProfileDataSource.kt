// The profile data source; built by the object graph (di.AppComponentImpl).
package jk

import fm.PreferenceStore
import hm.RequestHelper

class ProfileDataSource(@JvmField val requestHelper: RequestHelper, @JvmField val preferenceStore: PreferenceStore)

// The issues data source; built by the object graph (di.AppComponentImpl) for the issues repository.
package jk

import android.content.Context
import gj.AppConfiguration
import gj.AuthSettings
import hm.RequestHelper

class DqDataSource(@JvmField val appConfiguration: AppConfiguration, @JvmField val requestHelper: RequestHelper, @JvmField val authSettings: AuthSettings, @JvmField val context: Context)

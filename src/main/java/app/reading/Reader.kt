// The reader; built by the object graph (di.AppComponentImpl).
package app.reading

import ai.Publications
import gj.AppConfiguration
import gj.AppPreferences

class Reader(@JvmField val appConfiguration: AppConfiguration, @JvmField val appPreferences: AppPreferences, @JvmField val publications: Publications)

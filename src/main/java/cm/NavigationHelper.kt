// Helps the navigator; built by the object graph (di.AppComponentImpl).
package cm

import gj.AppConfiguration

class NavigationHelper(@JvmField val appConfiguration: AppConfiguration, @JvmField val navigator: Navigator)

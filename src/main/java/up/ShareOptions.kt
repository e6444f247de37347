// The share options; built by the object graph (di.AppComponentImpl).
package up

import gj.AppConfiguration

class ShareOptions(@JvmField val appConfiguration: AppConfiguration)

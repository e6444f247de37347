// The subscription source; built by the object graph (di.AppComponentImpl).
package zk

import gj.AppConfiguration

class SubscriptionSource(@JvmField val appConfiguration: AppConfiguration)

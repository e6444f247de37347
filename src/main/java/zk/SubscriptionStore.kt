// The subscription store; built by the object graph (di.AppComponentImpl).
package zk

import ai.Publications
import yi.CatalogStore

class SubscriptionStore(@JvmField val subscriptionSource: SubscriptionSource, @JvmField val catalogStore: CatalogStore, @JvmField val publications: Publications)

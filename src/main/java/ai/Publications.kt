// The publications, from the set of publication sources; built by the object graph (di.AppComponentImpl).
package ai

import kotlin.collections.Set

class Publications(@JvmField val sources: Set<*>)

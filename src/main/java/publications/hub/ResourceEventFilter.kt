/*
 * Predicate that keeps only resource events whose key matches the primary resource key.
 */
package publications.hub

import events.ResourceEvent
import resources.ResourceConfig

object ResourceEventFilter : (ResourceEvent) -> Boolean {

    override fun invoke(event: ResourceEvent) =
        event.key == ResourceConfig.primary.key

}

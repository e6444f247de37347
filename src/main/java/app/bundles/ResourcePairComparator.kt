/*
 * Zips two resources of any type into one with zipResources, usable as a function value.
 */
package app.bundles

import app.main.Resource
import app.main.zipResources

internal object ResourcePairComparator : (Resource<*>, Resource<*>) -> Resource<*> {
    override fun invoke(a: Resource<*>, b: Resource<*>): Resource<*> = a.zipResources(b)
}

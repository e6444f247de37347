/*
 * A predicate that is true when a Resource has a result, per hasResult.
 */
package app.util

import app.main.Resource
import app.main.hasResult

object ResultMapper : (Resource<Any>) -> Boolean {

    override fun invoke(resource: Resource<Any>): Boolean {
        return resource.hasResult
    }
}

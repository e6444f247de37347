/*
 * Callback that discards the incoming resource and rebuilds the hub through refreshHub.
 */
package publications.hub

import app.main.Resource

class ReloadOnChange(
    private val owner: PublicationsHubViewModel,
    ) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
        owner.refreshHub()
    }

}

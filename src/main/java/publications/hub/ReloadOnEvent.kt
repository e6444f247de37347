/*
 * Ignores the delivered resource and calls refreshHub on the owning view model.
 */
package publications.hub

import app.main.Resource

class ReloadOnEvent(
    private val onResult: PublicationsHubViewModel,
    ) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
        onResult.refreshHub()
    }

}

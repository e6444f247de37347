package publications.hub

import app.main.Resource

/**
 * Rebuilds the owner's hub for any resource, whatever its state.
 */
class RefreshOnResult(private val owner: PublicationsHubViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(it: Resource<*>) {
        owner.refreshHub()
    }
}

package publications.hub

import app.main.Resource

/**
 * Rebuilds the owner's hub for every resource, regardless of its state.
 */
class RefreshOnResultThree(private val owner: PublicationsHubViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(it: Resource<*>) {
        owner.refreshHub()
    }
}

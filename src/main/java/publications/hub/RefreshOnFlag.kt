package publications.hub

/**
 * Rebuilds the owner's hub on each call; the flag is ignored.
 */
class RefreshOnFlag(private val owner: PublicationsHubViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        owner.refreshHub()
    }
}

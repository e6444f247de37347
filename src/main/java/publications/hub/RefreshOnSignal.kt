package publications.hub

import signals.RefreshSignal

/**
 * Rebuilds the owner's hub on every signal, ignoring the signal itself.
 */
class RefreshOnSignal(private val owner: PublicationsHubViewModel) : Function1<RefreshSignal?, Unit> {
    override fun invoke(it: RefreshSignal?) {
        owner.refreshHub()
    }
}

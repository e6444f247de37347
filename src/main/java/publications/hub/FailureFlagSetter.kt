/*
 * On failure, sends OpenProduct for the stored key with false as its flag, then logs the error.
 */
package publications.hub

class FailureFlagSetter(
    private val owner: PublicationsHubViewModel,
    private val key: String,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        owner.sendEvent(PublicationsHubViewModel.HubAction.OpenProduct(key, false))
        timber.log.Timber.e(t)
    }
}

/*
 * Sends OpenProduct for the stored key with the received value, cast to Boolean, as its flag.
 */
package publications.hub

class FlagSetter(
    private val owner: PublicationsHubViewModel,
    private val key: String,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        owner.sendEvent(PublicationsHubViewModel.HubAction.OpenProduct(key, value as Boolean))
    }
}

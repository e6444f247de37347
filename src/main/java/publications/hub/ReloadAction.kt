/*
 * Refreshes the hub whenever called; the Boolean value is ignored.
 */
package publications.hub

class ReloadAction(
    private val owner: PublicationsHubViewModel,
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        owner.refreshHub()
    }
}

/*
 * Drops the pending publication and section, clears the books repository and refreshes the hub;
 * the integer is ignored.
 */
package publications.hub

class ResetOnIntegerAction(
    private val owner: PublicationsHubViewModel,
) : (Int) -> Unit {
    override fun invoke(n: Int) {
        owner.pendingPublication = null
        owner.pendingSection = null
        owner.booksRepository.clear()
        owner.refreshHub()
    }
}

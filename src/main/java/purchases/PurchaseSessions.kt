// PurchaseSessions: the purchase flows under way.
package purchases

object PurchaseSessions {

    /**
     * Kept in insertion order with duplicates allowed. Remove drops only the first equal session,
     * and sessions with the same productId are equal data-class values.
     */
    private val sessions = mutableListOf<PurchaseSession>()

    @JvmStatic
    fun add(session: PurchaseSession) {
        sessions.add(session)
    }

    @JvmStatic
    fun remove(session: PurchaseSession) {
        sessions.remove(session)
    }

    @JvmStatic
    fun clear() {
        sessions.clear()
    }
}

// PurchaseSession: one purchase flow under way for a store product.
package purchases

data class PurchaseSession(val productId: String)

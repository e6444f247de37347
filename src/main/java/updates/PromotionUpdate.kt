// A new list of promotions, with whether it differs from the shown one.
package updates

class PromotionUpdate(@JvmField val status: Any, @JvmField val items: List<Any>)

/** The status of an update that changed nothing. */
object Unchanged

/** The status of an update with new promotions. */
object Changed

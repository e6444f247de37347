// An ad slot of a screen: the top banner, or an in-feed one at a list position.
package ads

sealed class Ad(val unitId: String) {
    class Top(unitId: String) : Ad(unitId)
    class InFeed(unitId: String, val position: Int) : Ad(unitId)
}

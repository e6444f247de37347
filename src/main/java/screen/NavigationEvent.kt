// Where the article screen goes next.
package screen

sealed class NavigationEvent {
    /** On to the chosen publication; [ready] when the screen had loaded. */
    class Continue(val selectionId: String, val ready: Boolean) : NavigationEvent()
}

// The article screen's state: loading its publications, ready, or failed.
package screen

sealed class ScreenState {
    object Loading : ScreenState()
    object Ready : ScreenState()
    class Failed(val message: String) : ScreenState()
}

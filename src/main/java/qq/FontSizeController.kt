package qq

/**
 * The reader's text size control; a [Change] is one step of the size, posted to observers.
 */
object FontSizeController {
    class Change
}

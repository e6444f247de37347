// ImageSizeProvider: one tick of a scale beside an image: its value, the label shown for it, and its neighbours.
package ui.images

class ImageSizeProvider(val value: Any?, val label: String, val parent: Scale, private val index: Int) {

    fun previous(): ImageSizeProvider? = parent.ticks.getOrNull(index - 1)

    fun next(): ImageSizeProvider? = parent.ticks.getOrNull(index + 1)

    /** The ticks in order; a reversed scale reads them from the end. */
    class Scale(private val reversed: Boolean) {
        val ticks = mutableListOf<ImageSizeProvider>()

        fun isReversed(): Boolean = reversed
    }
}

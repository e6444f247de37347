// The hot spot the hot-zone device (mirovik) is connected to.
package mirovik

class MirovikRepository(private val controller: MirovikController) {

    /** Throws while no hot spot is connected. */
    fun getHotSpot(): promo.HotSpot = checkNotNull(controller.hotSpot) { "No hot spot connected" }
}

/*
 * Divides an incoming duration by 1000 using integer division, so 90500 gives 90, then stores and
 * broadcasts the result.
 */
package app.radio.player

class PlaybackDurationHandler(
    private val viewModel: RadioViewModel
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        val duration = (value / 1000)
        viewModel.duration = duration
        viewModel.sendPlayerEvent(PlayerEvent.Duration(duration))
    }
}

// RadioAction: what the user asks of the radio's playback.
package app.radio.player

sealed class RadioAction {
    object Previous : RadioAction()
    object PlayPause : RadioAction()
    object Pause : RadioAction()
    object Stop : RadioAction()
    object PreviousTrack : RadioAction()
    object Skip : RadioAction()
    object NextTrack : RadioAction()
    object Next : RadioAction()
    object Speed : RadioAction()

    /** Moves by a number of seconds. */
    data class Seek(val position: Int) : RadioAction()

    /** Goes to a position in seconds. */
    data class SeekTo(val position: Int) : RadioAction()

    data class OptionSelected(val option: Int) : RadioAction()
}

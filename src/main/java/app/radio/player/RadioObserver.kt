// RadioObserver: shows the current article's subtitle (date and source) in the radio's status line.
package app.radio.player

import views.ViewVisibility

class RadioObserver(private val fragment: RadioFragment) : (RadioViewEvent?) -> Unit {
    override fun invoke(event: RadioViewEvent?) {
        if (event is RadioViewEvent.SubtitleChanged) {
            fragment.binding.playbackControlStatus.text = event.subtitle
            ViewVisibility.show(fragment.binding.playbackControlStatus)
        }
    }
}

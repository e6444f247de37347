/*
 * Defines the events the radio view model sends toward the player; as data classes, events with
 * equal payloads compare equal.
 */
package app.radio.player

import app.radio.events.ArticleEvent

sealed interface PlayerEvent {
    data class PlaybackState(val isPlaying: Boolean) : PlayerEvent
    data class PlaybackRateChanged(val value: Int) : PlayerEvent
    data class Buffering(val isBuffering: Boolean) : PlayerEvent
    data class ArticleChanged(val event: ArticleEvent) : PlayerEvent
    /**
     * Enabled by default, which is how the data provider handler sends it.
     */
    data class TimelineState(val isEnabled: Boolean = true) : PlayerEvent
    data class Duration(val value: Int) : PlayerEvent
}

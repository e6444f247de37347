// RadioViewEvent: changes of what the radio screen shows about the article being read.
package app.radio.player

import app.radio.model.Feed

sealed class RadioViewEvent {
    data class FeedChanged(val feed: Feed) : RadioViewEvent()
    data class SubtitleChanged(val subtitle: String) : RadioViewEvent()
    data class ContentTypeChanged(val contentType: app.radio.model.ContentType) : RadioViewEvent()
}

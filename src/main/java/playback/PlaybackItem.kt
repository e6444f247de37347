package playback

/** The article of the radio's data provider that playback starts at, by its index in the provider's list. */
class PlaybackItem(val index: Int)

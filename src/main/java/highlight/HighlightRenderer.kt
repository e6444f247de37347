package highlight

/**
 * Media shown inside an article: its kind names the media events that are logged.
 */
class HighlightRenderer {
    enum class MediaType { audio, video }
}

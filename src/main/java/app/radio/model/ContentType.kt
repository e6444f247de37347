package app.radio.model

/** What the radio reads: an issue, the home feed or a single article. */
enum class ContentType { ISSUE, HOME_FEED, SINGLE_ARTICLE }

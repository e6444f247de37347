package app.radio.events

import app.radio.providers.RadioDataProvider

/** The radio got a new provider of articles (an issue's, the home feed's or one article's). */
class DataProviderEvent(val provider: RadioDataProvider)

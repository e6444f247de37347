// Feed: a named group of the radio's articles (a section of an issue or of the home feed).
package app.radio.model

data class Feed(val name: String)

// Where an article is read: the feature whose auto-translation applies.
package app.reading

enum class ReadingSource(val feature: ReadingFeature) {
    ARTICLE_DETAILS(ReadingFeature.ARTICLE_DETAILS),
    TEXT_VIEW(ReadingFeature.TEXT_VIEW),
}

// The reading views that may translate an article as it opens.
package app.reading

enum class ReadingFeature { ARTICLE_DETAILS, TEXT_VIEW }

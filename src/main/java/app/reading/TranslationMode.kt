// Where a translation is shown: the text view or an article's details.
package app.reading

enum class TranslationMode {
    TEXT_VIEW,
    ARTICLE_DETAILS
}

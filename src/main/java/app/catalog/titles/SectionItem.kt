// A row of the search's sections: the placeholder, the headers, a publication or an article found.
package app.catalog.titles

sealed class SectionItem {
    /** Holds the place of the section while it loads. */
    object Placeholder : SectionItem()

    /** Heads the publications found. */
    object Header : SectionItem()

    /** Heads the articles found. */
    object SearchHeader : SectionItem()

    data class Item(val value: Any?) : SectionItem()

    data class ArticleItem(val value: Any?) : SectionItem()
}

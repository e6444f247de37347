// Where a translation shows: the text view of an issue or the page view.
package translation;

public enum TranslationViewType {
    TEXT_VIEW,
    PAGE_VIEW
}

package app.articledetails;

import popup.PopupListener;

/**
 * Popup listener that adds no behaviour of its own.
 */
public final class PlaceholderPanel extends PopupListener {}

// An action asked for from the page view's toolbar, posted on the event bus for the page screen.
package events;

import android.view.View;

public class PageViewEvent {
    public enum PageViewAction {
        Title, PageSlider, SetCurrentPage, PageMode, PageView, TextView, Radio, Favorites, FontIncrease, FontDecrease, More, Share, Bookmarks
    }

    public final PageViewAction action;
    /** The toolbar button that asked, if any (a popup anchors on it). */
    public final View view;

    public PageViewEvent(PageViewAction action, View view) {
        this.action = action;
        this.view = view;
    }
}

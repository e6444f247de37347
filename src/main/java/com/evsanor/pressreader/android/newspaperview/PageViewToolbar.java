// The page view's toolbar: its buttons post their actions (PageViewEvent) on the event bus.
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ft.ftepaper.android.R;

import bus.EventBus;
import events.PageViewEvent;

/**
 * Buttons appear in the order they are added, laid out horizontally since a LinearLayout defaults
 * to that orientation.
 */
public class PageViewToolbar extends LinearLayout {
    public PageViewToolbar(Context context) {
        super(context);
        // The first two buttons take the listeners built here; each later button goes through
        // addAction, whose click posts a PageViewEvent.
        addButton(R.id.page_toolbar_pages, R.string.page_toolbar_pages, new ClickActionListener(this, 0));
        addButton(R.id.page_toolbar_radio, R.string.page_toolbar_radio, new ViewActionClickListener(this, 0));
        addAction(R.id.page_toolbar_title, R.string.page_toolbar_title, PageViewEvent.PageViewAction.Title);
        addAction(R.id.page_toolbar_mode, R.string.page_toolbar_mode, PageViewEvent.PageViewAction.PageMode);
        addAction(R.id.page_toolbar_page, R.string.page_toolbar_page_view, PageViewEvent.PageViewAction.PageView);
        addAction(R.id.page_toolbar_text, R.string.page_toolbar_text, PageViewEvent.PageViewAction.TextView);
        addAction(R.id.page_toolbar_favorites, R.string.page_toolbar_favorites, PageViewEvent.PageViewAction.Favorites);
        addAction(R.id.page_toolbar_font_up, R.string.page_toolbar_font_up, PageViewEvent.PageViewAction.FontIncrease);
        addAction(R.id.page_toolbar_font_down, R.string.page_toolbar_font_down, PageViewEvent.PageViewAction.FontDecrease);
        addAction(R.id.page_toolbar_share, R.string.page_menu_share, PageViewEvent.PageViewAction.Share);
        addAction(R.id.page_toolbar_bookmarks, R.string.page_menu_bookmarks, PageViewEvent.PageViewAction.Bookmarks);
        addAction(R.id.page_toolbar_more, R.string.page_toolbar_more, PageViewEvent.PageViewAction.More);
    }

    /**
     * The action is captured for each button, so a click posts that button's own action together
     * with the view that was clicked.
     */
    private void addAction(int id, int text, PageViewEvent.PageViewAction action) {
        addButton(id, text, v -> onAction(action, v));
    }

    /**
     * Each button gets a fixed resource id, so other code can find it by id. Giving two buttons
     * the same id would make findViewById return only the first of them.
     */
    private void addButton(int id, int text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button);
    }

    /**
     * This is public, so other code can post an action as if its button had been clicked. The view
     * passed in travels in the event alongside the action.
     */
    public void onAction(PageViewEvent.PageViewAction action, View view) {
        EventBus.instance.post(new PageViewEvent(action, view));
    }
}

// The page view's toolbar: its buttons post their actions (PageViewEvent) on the event bus.
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ft.ftepaper.android.R;

import bus.EventBus;
import events.PageViewEvent;

public class PageViewToolbar extends LinearLayout {
    public PageViewToolbar(Context context) {
        super(context);
        addButton(R.id.page_toolbar_pages, R.string.page_toolbar_pages, new ClickActionListener(this, 0));
        addButton(R.id.page_toolbar_radio, R.string.page_toolbar_radio, new ViewActionClickListener(this, 0));
    }

    private void addButton(int id, int text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button);
    }

    public void onAction(PageViewEvent.PageViewAction action, View view) {
        EventBus.instance.post(new PageViewEvent(action, view));
    }
}

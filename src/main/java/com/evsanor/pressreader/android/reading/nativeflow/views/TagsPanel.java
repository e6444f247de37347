// The row of an article's topics; tells its listener which one was tapped.
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import model.ArticleTag;

public class TagsPanel extends LinearLayout {
    public interface OnTagClickListener {
        void onTagClick(ArticleTag tag);
    }

    public OnTagClickListener listener;

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags, OnTagClickListener listener) {
        // The click lambdas read this field when tapped, so every tag reports to the listener
        // given by the latest setTags call.
        this.listener = listener;
        removeAllViews();
        for (String name : tags) {
            // Each name gets its own ArticleTag, so duplicate names still make separate,
            // independent views.
            ArticleTag tag = new ArticleTag(name);
            TextView view = new TextView(getContext());
            view.setText(name);
            // setPadding takes raw pixels, so this gap does not scale with screen density.
            view.setPadding(0, 0, 24, 0);
            view.setOnClickListener(v -> this.listener.onTagClick(tag));
            addView(view);
        }
        // GONE hides the panel and frees its space when there are no tags; any tag shows it again.
        setVisibility(tags.isEmpty() ? GONE : VISIBLE);
    }
}

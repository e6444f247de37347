// The head of the collections popup: when and where the article was saved.
package app.articledetails;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ft.ftepaper.android.R;

/**
 * Stacks a message over a subtitle. The sheet stays hidden until setSaved(true), so while nothing
 * is shown it takes no room above the popup's list.
 */
public class SavedPagesSheet extends LinearLayout {
    private final TextView messageView;
    private final TextView subtitleView;

    public SavedPagesSheet(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The padding is in raw pixels: 48 left and right, 16 at the top, and none at the bottom,
        // where the list follows.
        setPadding(48, 16, 48, 0);
        messageView = new TextView(context);
        messageView.setId(R.id.saved_pages_message);
        subtitleView = new TextView(context);
        subtitleView.setId(R.id.saved_pages_subtitle);
        addView(messageView);
        addView(subtitleView);
        // It starts GONE rather than INVISIBLE, so the list sits at the top until a saving is
        // shown.
        setVisibility(GONE);
    }

    public void setSaved(boolean saved) {
        setVisibility(saved ? View.VISIBLE : View.GONE);
    }

    /**
     * Both getters return the text as currently shown, so they reflect the last setMessage or
     * setSubtitle call.
     */
    public String getMessage() {
        return messageView.getText().toString();
    }

    public void setMessage(String text) {
        messageView.setText(text);
    }

    public String getSubtitle() {
        return subtitleView.getText().toString();
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }
}

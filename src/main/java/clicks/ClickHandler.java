package clicks;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

/** The kind picks the click: 1 is a comments thread's "show more". */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ((RawCommentsThreadView) target).showMore();
        }
    }
}

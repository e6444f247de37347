// The badge over the article flow that tells the translation's state: loading, translated or
// nothing to show.
package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ft.ftepaper.android.R;

import app.main.Resource;

public class TranslationBadgeView extends AppCompatTextView {

    public enum Mode {
        AUTO_TRANSLATION
    }

    private Mode mode;

    public TranslationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Shows the badge while translating and once translated; hides it otherwise. */
    public void setState(Resource<Boolean> state) {
        if (state instanceof Resource.Loading) {
            setText(R.string.translation_badge_translating);
            setVisibility(View.VISIBLE);
        } else if (state instanceof Resource.Success) {
            setText(mode == Mode.AUTO_TRANSLATION ? R.string.translation_badge_auto : R.string.translation_badge_translated);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}

// Moves a view at half the speed of the scroll it follows (the parallax of an article's lead picture).
package app.view.misc;

import android.view.View;

public final class ScrollController {
    public final View target;

    public ScrollController(View target) {
        this.target = target;
    }

    public void onScrolled(int scrollY) {
        target.setTranslationY(scrollY / 2f);
    }
}

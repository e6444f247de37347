/*
 * Forwards each value from a MirovikController listener to a floating hot-spot button, which is
 * updated with it as an android.util.Pair.
 */
package app.mirovik;

import android.util.Pair;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import hotzones.MirovikController;

public final class HotSpotPairConsumer implements MirovikController.Listener {
    public final HotSpotFloatingButton hotSpotButton;

    public HotSpotPairConsumer(HotSpotFloatingButton hotSpotFloatingButton) {
        this.hotSpotButton = hotSpotFloatingButton;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Pair throws ClassCastException.
        this.hotSpotButton.updateHotSpot((Pair) obj);
    }
}

/*
 * Declares a single getter for a RadioAction source, marked as never null.
 */
package app.mirovik;

import org.jetbrains.annotations.NotNull;

import app.radio.player.RadioAction;

public interface HotSpotSource {
    @NotNull
    RadioAction getSource();
}

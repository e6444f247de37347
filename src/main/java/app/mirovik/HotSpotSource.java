package app.mirovik;

import org.jetbrains.annotations.NotNull;

public interface HotSpotSource {
    /**
     * Implementations must never return null here.
     */
    @NotNull
    RadioAction getSource();
}

/*
 * Contract for a callback that receives a non-null throwable to handle.
 */
package app.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ErrorHandler {
    void handleError(@NotNull Throwable t);
}

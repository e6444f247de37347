package app.inject;

/**
 * Whether the app's state is active; the comments' actions turn it off.
 */
public final class StateController {

    private boolean active = true;

    public void setActive(final boolean active) {
        this.active = active;
    }
}

package app.main;

public class OneShotGuard {

    /**
     * Never cleared here, so the guard cannot be re-armed.
     */
    public boolean acquired;

    /** Returns this guard the first time it is called, null afterwards. */
    public final OneShotGuard acquire() {
        if (this.acquired)
            return null;
        this.acquired = true;
        return this;
    }

}

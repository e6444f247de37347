// Actions: shared RxJava actions.
package actions;

import io.reactivex.rxjava3.functions.Action;

public final class Actions {
    /** Does nothing (a completion nobody waits on). */
    public static final Action EMPTY = () -> { };
}

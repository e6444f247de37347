/*
 * Runs one of two fixed actions, chosen by the kind number given at construction. FIRST and SECOND
 * are shared instances for kinds 0 and 1.
 */
package actions;

import app.inject.AppContext;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import io.reactivex.rxjava3.functions.Action;

public final class Task2 implements Action {

    public static final Task2 FIRST = new Task2(0);
    public static final Task2 SECOND = new Task2(1);

    public final int kind;

    public Task2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 marks the app's state controller inactive. Every other kind, SECOND included,
        // takes the default branch.
        switch (kind) {
            case 0:
                AppContext.getInstance().getStateController().setActive(false);
                break;
            default: {
                // Only reads the static field; the value is not used.
                int unused = BaseCommentsThreadView.instanceCount;
                break;
            }
        }
    }
}

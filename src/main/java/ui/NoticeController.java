// NoticeController: what a screen's notice calls back when it is answered.
package ui;

public final class NoticeController {

    /** Told which button closed the notice; the screen then dismisses itself. */
    public interface Listener {
        void showNoticeAndDismiss(int which);
    }
}

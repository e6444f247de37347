package app.main;

import android.content.DialogInterface;

/** Implements a listener for dialog button events. */
public final class ButtonActionListener implements DialogInterface.OnClickListener {

    /**
     * These are shared instances, and the which argument is ignored, so one instance can serve any
     * button.
     */
    public static final ButtonActionListener DISMISS = new ButtonActionListener(0);

    public static final ButtonActionListener CANCEL  = new ButtonActionListener(1);

    public final int action;

    public ButtonActionListener(final int action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Action 0 dismisses; any other value, as in CANCEL, calls cancel(), which also fires the
        // dialog's OnCancelListener while dismiss() does not.
        switch(action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
        }
    }

}

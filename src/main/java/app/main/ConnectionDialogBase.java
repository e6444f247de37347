package app.main;

import android.content.Context;

/**
 * Base class for dialogs that report a connection problem.
 */
public abstract class ConnectionDialogBase {

    public ConnectionDialogBase(final Context ctx) {
        super();
        this.context = ctx;
    }

    public final Context context;

    /**
     * When null, ConnectionErrorDialog shows the generic connection error string.
     */
    public String errorMessage;

    public CancelCallback cancelListener;

    public RetryListener retryListener;

    /**
     * Notified when the dialog is shown, through a cast to DialogShownHandler.
     */
    public DismissCallback dismissListener;

    /**
     * Told when the user closes the dialog.
     */
    public Listener listener;

    /**
     * Interface for receiving an event if a user presses the retry button. Used when displaying an
     * error dialog.
     */
    public interface RetryListener {

        void onRetry();

    }

    /**
     * Interface for receiving an event if the user cancels something
     */
    public interface CancelCallback {

        void onCancel();

    }

    /**
     * Interface for hearing that the user closed the dialog.
     */
    public interface Listener {

        void onDismissed();

    }

    /**
     * Marker for callbacks notified after the dialog is shown.
     */
    public interface DismissCallback {
    }

}

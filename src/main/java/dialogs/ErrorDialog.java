// ErrorDialog: the plain "unexpected error" alert with an OK button.
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;

public class ErrorDialog extends AlertDialog {

    public ErrorDialog(final Context context) {
        super(context);
        setTitle(R.string.error_dialog_title);
        setMessage(context.getString(R.string.unexpected_error));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}

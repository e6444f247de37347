// A dialog's OK button: hands the text typed in its field to the callback.
package dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import callbacks.AttachmentCallback;

public final class InputDialogListener implements DialogInterface.OnClickListener {
    private final AttachmentCallback callback;
    private final EditText input;

    public InputDialogListener(AttachmentCallback callback, EditText input) {
        this.callback = callback;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onInput(input.getText().toString().trim());
    }
}

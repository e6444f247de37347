// Tells the user of a failure: a dialog with a title and its detail.
package notifications;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class UserNotification {
    public AlertDialog create(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

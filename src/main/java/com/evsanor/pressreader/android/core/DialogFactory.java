// DialogFactory: builds the app's plain alert dialogs.
package com.evsanor.pressreader.android.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {

    /**
     * An alert with the title and message and an OK button that closes it; callers may set other
     * buttons before showing it.
     */
    public AlertDialog createErrorDialog(final Context context, final String title, final String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
